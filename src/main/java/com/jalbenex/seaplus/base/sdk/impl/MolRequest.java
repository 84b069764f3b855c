/*
 * Base for one-shot requests. A subclass supplies onRequest. request() clears the finished flag,
 * applies the chosen language to the static Resources (English when none was set), then hands over
 * to onRequest with the stored context. Subclasses report back through the update methods, which
 * forward to the registered OnRequestListener. Whichever of success or error arrives first wins,
 * and later results are dropped until request() runs again. The nested Builder collects language,
 * listener and error handler and writes them straight into the private fields of the request its
 * subclass creates.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.dialog.ToolProgressDialog;

import org.json.JSONObject;

public abstract class MolRequest implements IMolRequest {
    private Context mContext;
    private Language mLanguage;
    private OnRequestListener mOnRequestListener;
    private ErrorHandler mErrorHandler;
    private ToolProgressDialog mProgressDialog;
    /**
     * Set by whichever of updateSuccess or updateError runs first after request(), and cleared
     * only by request(), so at most one of the two reaches the listener per call.
     */
    private boolean mIsFinishRequest;

    public MolRequest(Context pContext) {
        mContext = pContext;
    }

    protected abstract IMolRequest onRequest(final Context pContext);

    @Override
    public final IMolRequest request() {
        // Cleared before onRequest so the same object can report a result again each time
        // request() is called.
        mIsFinishRequest = false;

        Language language = mLanguage;
        if (language == null) {
            language = Language.EN;
        }
        // Set before onRequest so every Resources.getString lookup made during the request comes
        // out in this language.
        Resources.setLanguage(language);

        return onRequest(getContext());
    }

    protected Context getContext() {
        return mContext;
    }

    protected final void setLanguage(final Language pLanguage) {
        mLanguage = pLanguage;
    }

    protected final Language getLanguage() {
        return mLanguage;
    }

    protected ErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    public void setErrorHandler(final ErrorHandler pErrorHandler) {
        mErrorHandler = pErrorHandler;
    }

    protected OnRequestListener getOnRequestListener() {
        return mOnRequestListener;
    }

    public void setOnRequestListener(OnRequestListener mOnRequestListener) {
        this.mOnRequestListener = mOnRequestListener;
    }

    protected void showProgress() {
        // Default dialog that uses the localized please-wait title and loading message.
        showProgress(Resources.getString(MolR.string.mol_dialog_please_wait), Resources.getString(MolR.string.mol_dialog_loading));
    }

    protected void showProgress(String pTitle, String pMessage) {
        // Dismisses any dialog this request already shows before opening a new one, so two are not
        // left open.
        hideProgress();
        mProgressDialog = ToolProgressDialog.show(getContext(), pTitle, pMessage);
    }

    protected void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Subclass hook that runs once per request, before the listener hears of the success; it is
     * empty by default.
     */
    protected void onUpdateSuccess(JSONObject pJSONObject) {

    }

    protected void onUpdateError(int pErrorCode, String pError) {

    }

    /**
     * Example: a timeout calls updateError first, which sets the flag, so a response that arrives
     * later and calls updateSuccess returns here and the listener sees only the timeout.
     */
    protected void updateSuccess(JSONObject pJSONObject) {
        if (mIsFinishRequest) {
            return;
        } else {
            mIsFinishRequest = true;
        }

        onUpdateSuccess(pJSONObject);

        if (mOnRequestListener != null) {
            mOnRequestListener.onRequestSuccess(pJSONObject);
        }
    }

    /**
     * Events neither check nor set the finished flag, so they pass on any number of times, even
     * after a result.
     */
    protected void updateEvent(int pEventCode) {
        if (mOnRequestListener != null) {
            mOnRequestListener.onRequestEvent(pEventCode);
        }
    }

    /**
     * Lets the ErrorHandler replace the message for a given code; with no handler the message is
     * returned unchanged.
     */
    protected String getError(int pErrorCode, String pError) {
        if (mErrorHandler != null) {
            pError = mErrorHandler.handlerError(pErrorCode, pError);
        }

        return pError;
    }

    protected void updateError(int pErrorCode, String pError) {
        if (mIsFinishRequest) {
            return;
        } else {
            mIsFinishRequest = true;
        }

        // The subclass hook gets the raw message; only the listener gets the one rewritten by
        // getError.
        onUpdateError(pErrorCode, pError);

        pError = getError(pErrorCode, pError);


        if (mOnRequestListener != null) {
            mOnRequestListener.onRequestError(pErrorCode, pError);
        }
    }

    protected void updateTimeout() {
        // A timeout is an ordinary error with CodeList.REQUEST_TIMEOUT, so the same
        // first-result-wins rule applies to it.
        updateError(CodeList.REQUEST_TIMEOUT, Resources.getString(MolR.string.mol_dialog_time_out));
    }

    /**
     * Cancel neither checks nor sets the finished flag, so a success or error can still follow it.
     */
    protected void updateUserCancel() {
        if (mOnRequestListener != null) {
            mOnRequestListener.onUserCancel();
        }
    }

    /**
     * G is the concrete builder, so chained setters keep its type; whatever onBuild returns must
     * be a MolRequest, because build() casts to it.
     */
    public static abstract class Builder<T extends IMolRequest, G extends Builder> {
        private Context mContext;
        private Language mLanguage;
        private OnRequestListener mOnRequestListener;
        private ErrorHandler mErrorHandler;

        public Builder(Context pContext) {
            mContext = pContext;
        }

        protected Context getContext() {
            return mContext;
        }

        public G setOnRequestListener(OnRequestListener pOnRequestListener) {
            mOnRequestListener = pOnRequestListener;
            return (G) this;
        }

        public G language(Language pLanguage) {
            mLanguage = pLanguage;
            return (G) this;
        }

        protected Language getLanguage() {
            return mLanguage;
        }

        public G setErrorHandler(ErrorHandler pErrorHandler) {
            mErrorHandler = pErrorHandler;
            return (G) this;
        }

        protected abstract T onBuild(final Context pContext);

        /**
         * Calls onBuild with the stored context, then overwrites the request's language, listener
         * and error handler with the builder's values, including nulls.
         */
        public T build() {
            T request = onBuild(mContext);
            MolRequest molRequest = (MolRequest) request;

            molRequest.mLanguage = mLanguage;
            molRequest.mOnRequestListener = mOnRequestListener;
            molRequest.mErrorHandler = mErrorHandler;

            return request;
        }
    }
}
