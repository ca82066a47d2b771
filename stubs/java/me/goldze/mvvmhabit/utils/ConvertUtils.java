// Stand-in for the MVVMHabit library's ConvertUtils (not served by any registry here).
package me.goldze.mvvmhabit.utils;

import android.content.res.Resources;

public class ConvertUtils {

    /** dp to pixels, rounded. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
