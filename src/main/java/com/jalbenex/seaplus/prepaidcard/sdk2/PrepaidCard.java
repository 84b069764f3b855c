/*
 * Fixes four card types, each wrapping the cash card channel created for it, which getChannel
 * returns. The constructor is private, so these constants are the only instances and can be
 * compared by identity.
 */
package com.jalbenex.seaplus.prepaidcard.sdk2;

import com.jalbenex.seaplus.webview.sdk.Channel;

/**
 * The prepaid cards that the payment page takes, each on its cash card channel.
 */
public final class PrepaidCard {
    public static final PrepaidCard ONETWOCALL_CARD = new PrepaidCard(Channel.createCashCardChannel("AIS 12Call", "12call"));
    public static final PrepaidCard TRUEMONEY_CARD = new PrepaidCard(Channel.createCashCardChannel("True Money", "truemoney"));
    public static final PrepaidCard DTACHAPPY_CARD = new PrepaidCard(Channel.createCashCardChannel("Happy Dtac", "dtachappy"));
    public static final PrepaidCard MOLPOINTS_CARD = new PrepaidCard(Channel.createCashCardChannel("MOL Point", "molpoints"));

    /**
     * Set once in the constructor and never changed.
     */
    private Channel mChannel;

    private PrepaidCard(Channel pChannel) {
        mChannel = pChannel;
    }

    public Channel getChannel() {
        return mChannel;
    }
}
