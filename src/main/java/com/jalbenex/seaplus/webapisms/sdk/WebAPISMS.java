/*
 * Holds the single non-cash-card channel named WebAPISMS, sent as webapisms.
 */
package com.jalbenex.seaplus.webapisms.sdk;

import com.jalbenex.seaplus.webview.sdk.Channel;

final class WebAPISMS {
    public static final Channel channel = Channel.createChannel("WebAPISMS", "webapisms");

    private WebAPISMS() {
    }
}
