package com.jalbenex.seaplus.linepay.sdk;

import android.content.Context;

import com.jalbenex.seaplus.webview.sdk.WebViewRequest;

public final class LINEPayRequest extends WebViewRequest {
    private LINEPayRequest(Context pContext) {
        super(pContext);
    }

    @Override
    public LINEPayRequest onRequest(Context pContext) {
        return (LINEPayRequest) super.onRequest(pContext);
    }

    /**
     * You can use {@link Builder#build()}
     * to create {@link LINEPayRequest} object.
     * <p>
     * and we can easy {@link LINEPayRequest#request()} a pay to LinePay.
     */
    public static final class Builder extends WebViewRequest.Builder<LINEPayRequest, LINEPayRequest.Builder> {
        public Builder(Context pContext) {
            super(pContext, LINEPay.channel);
        }

        @Override
        protected LINEPayRequest doBuild(Context pContext) {
            return new LINEPayRequest(pContext);
        }
    }
}
