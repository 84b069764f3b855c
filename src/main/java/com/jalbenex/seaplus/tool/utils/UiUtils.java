/*
 * Converts a value in any TypedValue unit to pixels with the context's display metrics, and has a
 * shortcut for dp; for example, 10 dp at density 2.0 gives 20 pixels.
 */
package com.jalbenex.seaplus.tool.utils;

import android.content.Context;
import android.util.TypedValue;

public final class UiUtils {

    private UiUtils() {
    }

    public static float applyDimension(Context pContext, int pUnit, float pValue) {
        return TypedValue.applyDimension(pUnit, pValue, pContext.getResources().getDisplayMetrics());
    }

    public static float convertDpiToPixel(Context pContext, float pDp) {
        return applyDimension(pContext, TypedValue.COMPLEX_UNIT_DIP, pDp);
    }
}
