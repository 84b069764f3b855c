/*
 * Ties the shared web-view payment flow to the WebAPISMS channel. Its builder fixes that channel
 * and creates instances through doBuild, while onRequest runs the inherited flow and only narrows
 * the return type.
 */
package com.jalbenex.seaplus.webapisms.sdk;

import android.content.Context;

import com.jalbenex.seaplus.webview.sdk.WebViewRequest;

public final class WebAPISMSRequest extends WebViewRequest {

    public static final class Builder extends WebViewRequest.Builder<WebAPISMSRequest, Builder> {

        public Builder(Context pContext) {
            super(pContext, WebAPISMS.channel);
        }

        @Override
        protected WebAPISMSRequest doBuild(Context pContext) {
            return new WebAPISMSRequest(pContext);
        }

    }

    private WebAPISMSRequest(Context pContext) {
        super(pContext);
    }



    @Override
    public WebAPISMSRequest onRequest(Context pContext) {
        return (WebAPISMSRequest) super.onRequest(pContext);
    }

}
