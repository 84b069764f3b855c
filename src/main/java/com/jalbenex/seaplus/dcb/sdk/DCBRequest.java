package com.jalbenex.seaplus.dcb.sdk;

import android.content.Context;

import com.jalbenex.seaplus.webview.sdk.WebViewRequest;

public final class DCBRequest extends WebViewRequest {
    private DCBRequest(Context pContext) {
        super(pContext);
    }

    @Override
    public DCBRequest onRequest(Context pContext) {
        return (DCBRequest) super.onRequest(pContext);
    }

    /**
     * You can use {@link DCBRequest.Builder#build()}
     * to create {@link DCBRequest} object.
     * <p>
     * and we can easy {@link DCBRequest#request()} a pay to DCB.
     */
    public static final class Builder extends WebViewRequest.Builder<DCBRequest, DCBRequest.Builder> {
        public Builder(Context pContext) {
            super(pContext, DCB.channel);
        }

        @Override
        protected DCBRequest doBuild(Context pContext) {
            return new DCBRequest(pContext);
        }
    }
}
