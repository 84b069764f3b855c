/*
 * Defines the MPay payment channel, created once with "MPay" and "mpay".
 */
package com.jalbenex.seaplus.mpay.sdk;

import com.jalbenex.seaplus.webview.sdk.Channel;

final class MPay {
    public static final Channel channel = Channel.createChannel("MPay", "mpay");

    private MPay() {
    }
}
