/*
 * Runs a full web-view payment in two stages: a payment request shows the dialog, and once it
 * reports success, a waiting dialog polls a result-inquiry request. Polling continues until the
 * inquiry returns status 200, a non-connection error arrives, or the wait times out. The builder
 * validates the fields, then creates and configures a payment builder and an inquiry builder that
 * the request keeps for later builds. Payment cancels, events and errors are passed straight
 * through, the outer success comes only from an inquiry reply with status 200, and stopRequest
 * halts whichever stages have started.
 */
package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.Currency;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.base.sdk.IMolWaitingDialog;
import com.jalbenex.seaplus.base.sdk.impl.BaseMolWaitingDialogPresenter;
import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolWaitingDialog;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;

import org.json.JSONObject;

public class WebViewRequest extends MolRequest {

    /**
     * Subclasses must supply doBuild; the builder's own fields are copied into the two inner
     * builders, not into the request.
     */
    protected static abstract class Builder<T extends WebViewRequest, G extends Builder> extends MolRequest.Builder<T, G> {
        private String mServiceId;
        private String mSecretKey;
        private String mContent;
        private String mPrice;
        private String mUserId;
        private String mOrderId;
        private Currency mCurrency;
        protected Channel mChannel;
        /**
         * Default passed to setMaxWaitingTime when waitingTime is not called.
         */
        private long mWaitingTime = 30000;

        public Builder(Context pContext, Channel pChannel) {
            super(pContext);
            mChannel = pChannel;
            // Installed at construction, so it is in place before any caller setter on this
            // builder runs.
            setErrorHandler(new WebViewErrorHandler());
        }

        public G serviceId(String pServiceId) {
            mServiceId = pServiceId;
            return (G) this;
        }

        public G secretKey(String pSecretKey) {
            mSecretKey = pSecretKey;
            return (G) this;
        }

        public G content(String pContent) {
            mContent = pContent;
            return (G) this;
        }

        public G price(String pPrice, Currency pCurrency) {
            mPrice = pPrice;
            mCurrency = pCurrency;
            return (G) this;
        }

        public G userId(String pUserId) {
            mUserId = pUserId;
            return (G) this;
        }

        public G orderId(String pOrderId) {
            mOrderId = pOrderId;
            return (G) this;
        }

        public G waitingTime(long pWaitingTime) {
            mWaitingTime = pWaitingTime;
            return (G) this;
        }

        @Override
        public G setErrorHandler(ErrorHandler pErrorHandler) {
            return super.setErrorHandler(pErrorHandler);
        }

        @Override
        public G setOnRequestListener(IMolRequest.OnRequestListener pOnRequestListener) {
            return super.setOnRequestListener(pOnRequestListener);
        }

        protected boolean onCheck() {
            return true;
        }

        /**
         * Repeats the checks of WebViewPaymentRequest.Builder so bad input throws at this build,
         * before any inner builder exists; the payment builder checks again when onRequest builds
         * it.
         */
        private boolean check() {
            if (TextUtils.isEmpty(mServiceId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_service_id_is_empty));
            }
            if (TextUtils.isEmpty(mSecretKey)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_secret_key_is_empty));
            }
            if (mChannel == null) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_channel_is_empty));
            }
            if (TextUtils.isEmpty(mOrderId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_order_id_is_empty));
            }
            if (!mChannel.isCashCard()) {
                if (TextUtils.isEmpty(mContent)) {
                    throw new IllegalArgumentException(Resources.getString(MolR.string.webview_content_is_empty));
                }
                if (TextUtils.isEmpty(mPrice) || mCurrency == null) {
                    throw new IllegalArgumentException(Resources.getString(MolR.string.webview_price_is_empty));
                }
            }
            if (TextUtils.isEmpty(mUserId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_user_id_is_empty));
            }
            return onCheck();
        }

        /**
         * Hooks so subclasses can supply their own payment or inquiry builder types.
         */
        protected WebViewPaymentRequest.Builder onBuildPayment(Context pContext, Channel pChannel) {
            return new WebViewPaymentRequest.Builder(pContext, pChannel);
        }

        protected WebViewResultInquiryApiRequest.Builder onBuildResultInquiry(Context pContext) {
            return new WebViewResultInquiryApiRequest.Builder(pContext);
        }

        protected abstract T doBuild(Context pContext);

        @Override
        protected T onBuild(Context pContext) {
            if (!check())
                return null;
            T t = doBuild(pContext);
            // mOnPaymentRequestListener is a field initializer, so it already exists once doBuild
            // has constructed the request and can be handed to the payment builder.
            WebViewRequest webViewRequest = t;
            webViewRequest.mWaitingTime = mWaitingTime;
            webViewRequest.mWebViewPaymentBuilder = onBuildPayment(pContext, mChannel);
            webViewRequest.mWebViewResultInquiryBuilder = onBuildResultInquiry(pContext);
            webViewRequest.mWebViewPaymentBuilder
                    .serviceId(mServiceId)
                    .secretKey(mSecretKey)
                    .orderId(mOrderId)
                    .content(mContent)
                    .price(mPrice, mCurrency)
                    .userId(mUserId)
                    .language(getLanguage())
                    .setOnRequestListener(webViewRequest.mOnPaymentRequestListener);
            // The inquiry builder gets no callback here; the waiting presenter registers itself as
            // the callback before the first inquiry is built.
            webViewRequest.mWebViewResultInquiryBuilder.
                    serviceId(mServiceId)
                    .secretKey(mSecretKey)
                    .orderId(mOrderId)
                    .language(getLanguage());
            return t;
        }
    }

    private WebViewPaymentRequest.Builder mWebViewPaymentBuilder;
    private WebViewResultInquiryApiRequest.Builder mWebViewResultInquiryBuilder;
    private long mWaitingTime;
    private WebViewPaymentRequest mWebViewPaymentRequest;
    private WebViewResultInquiryApiRequest mWebViewResultInquiryApiRequest;
    private WebViewWaitingDialogPresenter mWebViewWaitingDialogPresenter;

    protected WebViewRequest(Context pContext) {
        super(pContext);
    }

    /**
     * Each call builds a fresh payment request from the stored builder, so a setChannel call made
     * before this one takes effect.
     */
    @Override
    public WebViewRequest onRequest(Context pContext) {
        mWebViewPaymentRequest = (WebViewPaymentRequest) mWebViewPaymentBuilder.build();
        mWebViewPaymentRequest.request();
        return this;
    }

    /**
     * Each part exists only once the flow reaches it: the payment request after onRequest, the
     * presenter after payment success, and the inquiry after the first poll. The null checks skip
     * whatever has not started.
     */
    public void stopRequest() {
        if (mWebViewWaitingDialogPresenter != null)
            mWebViewWaitingDialogPresenter.stopWaiting();
        if (mWebViewPaymentRequest != null)
            mWebViewPaymentRequest.stopRequest();
        if (mWebViewResultInquiryApiRequest != null)
            mWebViewResultInquiryApiRequest.stopRequest();
    }

    @Override
    protected void onUpdateSuccess(JSONObject pJSONObject) {
        // Alerts with the generic success string; the result JSON is not shown.
        ToolAlertDialog.alert(getContext(), Resources.getString(MolR.string.mol_api_success));
    }

    @Override
    protected void onUpdateError(int pErrorCode, String pError) {
        // Alerts with the message that getError resolves for the code.
        ToolAlertDialog.alert(getContext(), getError(pErrorCode, pError));
    }

    /**
     * Works only after onBuild has created the payment builder, and affects the next onRequest,
     * not a payment already shown.
     */
    protected void setChannel(Channel pChannel) {
        mWebViewPaymentBuilder.channel(pChannel);
    }

    /**
     * Payment success starts the polling stage instead of reporting success, and the payment's
     * result JSON is not used.
     */
    private IMolRequest.OnRequestListener mOnPaymentRequestListener = new IMolRequest.OnRequestListener() {
        @Override
        public void onRequestSuccess(JSONObject result) {
            MolWaitingDialog molWaitingDialog = new MolWaitingDialog(getContext());
            mWebViewWaitingDialogPresenter = new WebViewWaitingDialogPresenter(molWaitingDialog);
            molWaitingDialog.setMolDialogPresenter(mWebViewWaitingDialogPresenter);
        }

        @Override
        public void onUserCancel() {
            updateUserCancel();
        }

        @Override
        public void onRequestEvent(int pEventCode) {
            updateEvent(pEventCode);
        }

        @Override
        public void onRequestError(int pErrorCode, String pError) {
            updateError(pErrorCode, pError);
        }
    };

    /**
     * Drives the polling: each interval builds and sends a new inquiry request with this presenter
     * as its callback.
     */
    private class WebViewWaitingDialogPresenter extends BaseMolWaitingDialogPresenter implements MolApiCallback {

        public WebViewWaitingDialogPresenter(IMolWaitingDialog pMolWaitingDialog) {
            super(pMolWaitingDialog);
            // Steps run in order: time limit, callback registration, show the dialog, start the
            // wait, then one immediate poll so the first inquiry does not wait for an interval.
            // mWebViewWaitingDialogPresenter is assigned only after this constructor returns.
            setMaxWaitingTime(mWaitingTime);
            mWebViewResultInquiryBuilder.callback(this);
            pMolWaitingDialog.show();
            startWaiting();
            onInterval();
        }

        @Override
        protected void onInterval() {
            // Replaces the previous inquiry, so stopRequest and onWaitingTimeout stop only the
            // latest one.
            mWebViewResultInquiryApiRequest = (WebViewResultInquiryApiRequest) mWebViewResultInquiryBuilder.build();
            mWebViewResultInquiryApiRequest.request();
        }

        @Override
        protected void onDialogTimeout() {
            // Dialog timeout is reported as EVENT_CHARGING_IN_BACKGROUND, separate from the waiting timeout below.
            updateEvent(CodeList.EVENT_CHARGING_IN_BACKGROUND);
        }

        @Override
        protected void onWaitingTimeout() {
            // Stops the latest inquiry before reporting the timeout.
            if (mWebViewResultInquiryApiRequest != null)
                mWebViewResultInquiryApiRequest.stopRequest();
            updateTimeout();
        }


        @Override
        public void onApiSuccess(JSONObject pResult) {
            // optString gives an empty string for a missing status and stringifies a numeric one,
            // so both the text "200" and the number 200 count as done; anything else polls again.
            String status = pResult.optString("status");
            if ("200".equals(status)) {
                stopWaiting();
                updateSuccess(pResult);
            } else {
                startInterval();
            }
        }

        @Override
        public void onApiError(int pErrorCode, String pError) {
            // Only the two connection errors are retried; any other error code, such as
            // INTERNET_ERROR, ends the wait and is reported.
            switch (pErrorCode) {
                // connection problems: poll again on the next interval
                case CodeList.NO_INTERNET_CONNECTION:
                case CodeList.INTERNET_TIMEOUT_ERROR:
                    startInterval();
                    break;
                default:
                    stopWaiting();
                    updateError(pErrorCode, pError);
                    break;
            }
        }
    }
}
