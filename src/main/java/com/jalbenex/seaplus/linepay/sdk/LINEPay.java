/*
 * Defines the LINE Pay channel, created once with "LINEPay" and "linepay".
 */
package com.jalbenex.seaplus.linepay.sdk;

import com.jalbenex.seaplus.webview.sdk.Channel;

final class LINEPay {
    public static final Channel channel = Channel.createChannel("LINEPay", "linepay");

    private LINEPay() {
    }
}
