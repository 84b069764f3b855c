/*
 * Defines the DCB payment channel, created once with "DCB" and "dcb".
 */
package com.jalbenex.seaplus.dcb.sdk;

import com.jalbenex.seaplus.webview.sdk.Channel;

final class DCB {
    public static final Channel channel = Channel.createChannel("DCB", "dcb");

    private DCB() {
    }
}
