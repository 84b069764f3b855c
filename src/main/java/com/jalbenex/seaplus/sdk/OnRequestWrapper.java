/*
 * Adapts a typed result listener to the generic OnRequestListener. A successful JSON result goes
 * through onWrapResult, where each subclass turns it into its own listener call. Events, user
 * cancels and errors are forwarded unchanged. When the wrapped listener is null, every callback is
 * dropped.
 */
package com.jalbenex.seaplus.sdk;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

import org.json.JSONObject;

abstract class OnRequestWrapper<T extends IMolRequest.BaseRequestListener> implements IMolRequest.OnRequestListener {

    private T mOnRequestListener;


    public OnRequestWrapper(T pOnRequestListener) {
        mOnRequestListener = pOnRequestListener;
    }

    /**
     * Called only when a listener is present, so implementations can use pOnRequestListener
     * without a null check.
     */
    protected abstract void onWrapResult(T pOnRequestListener, JSONObject response);

    @Override
    public void onRequestSuccess(JSONObject pResult) {
        if (mOnRequestListener != null) {
            onWrapResult(mOnRequestListener, pResult);
        }
    }

    @Override
    public void onRequestEvent(int pEventCode) {
        if (mOnRequestListener != null) {
            mOnRequestListener.onRequestEvent(pEventCode);
        }
    }

    @Override
    public void onUserCancel() {
        if (mOnRequestListener != null) {
            mOnRequestListener.onUserCancel();
        }
    }

    @Override
    public void onRequestError(int errorCode, String debugMessage) {
        if (mOnRequestListener != null) {
            mOnRequestListener.onRequestError(errorCode, debugMessage);
        }
    }
}
