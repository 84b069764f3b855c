/*
 * A fixed set of four card types, each pairing a display name with the parameter value sent for
 * it. The constructor is private, so these constants are the only instances and can be compared by
 * reference.
 */
package com.jalbenex.seaplus.prepaidcard.sdk;

public final class PrepaidCard {
    public static final PrepaidCard ONETWOCALL_CARD = create("AIS 12Call", "12call");
    public static final PrepaidCard DTACHAPPY_CARD = create("Happy Dtac", "dtachappy");
    public static final PrepaidCard TRUEMONEY_CARD = create("True Money", "truemoney");
    public static final PrepaidCard MOLPOINT_CARD = create("MOL Point", "molpoints");

    /**
     * Factory used only by the constants above.
     */
    private static final PrepaidCard create(String pCardName, String pCardParam) {
        return new PrepaidCard(pCardName, pCardParam);
    }

    private String mCardName;
    private String mCardParam;

    private PrepaidCard(String pCardName, String pCardParam) {
        mCardParam = pCardParam;
        mCardName = pCardName;
    }

    public String getCardName() {
        return mCardName;
    }

    public String getCardParam() {
        return mCardParam;
    }
}
