package com.jalbenex.seaplus.webview.sdk;

/**
 * A payment channel of the payment page: its name and the channel parameter it is sent as. Cash
 * card channels may leave out content and price.
 */
public final class Channel {

    private String mName;
    private String mChannel;
    private boolean mIsCashCard;

    private Channel(String pName, String pChannel, boolean pIsCashCard) {
        mName = pName;
        mChannel = pChannel;
        mIsCashCard = pIsCashCard;
    }

    public static Channel createChannel(String pName, String pChannel) {
        return new Channel(pName, pChannel, false);
    }

    public static Channel createCashCardChannel(String pName, String pChannel) {
        return new Channel(pName, pChannel, true);
    }

    public String getChannel() {
        return mChannel;
    }

    public boolean isCashCard() {
        return mIsCashCard;
    }
}
