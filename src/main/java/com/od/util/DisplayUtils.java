/*
 * Scales a size by the display's density or scaled density and rounds to the nearest whole pixel.
 */
package com.od.util;

import android.content.Context;

/**
 * Conversions between dp, sp and pixels on the context's display.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds: 10dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
