package com.jalbenex.easy2pay.sdk;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int one2call=0x7f020000;
    }
}
