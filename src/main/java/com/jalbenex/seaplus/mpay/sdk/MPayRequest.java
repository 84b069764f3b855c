package com.jalbenex.seaplus.mpay.sdk;

import android.content.Context;

import com.jalbenex.seaplus.webview.sdk.WebViewRequest;

public final class MPayRequest extends WebViewRequest {
    private MPayRequest(Context pContext) {
        super(pContext);
    }

    @Override
    public MPayRequest onRequest(Context pContext) {
        return (MPayRequest) super.onRequest(pContext);
    }

    /**
     * You can use {@link Builder#build()}
     * to create {@link MPayRequest} object.
     * <p>
     * and we can easy {@link MPayRequest#request()} a pay to MPay.
     */
    public static final class Builder extends WebViewRequest.Builder<MPayRequest, Builder> {
        public Builder(Context pContext) {
            super(pContext, MPay.channel);
        }

        @Override
        protected MPayRequest doBuild(Context pContext) {
            return new MPayRequest(pContext);
        }
    }
}
