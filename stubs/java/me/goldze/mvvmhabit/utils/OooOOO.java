// Stand-in for the MVVMHabit library's dp converter, known here only by its obfuscated name.
package me.goldze.mvvmhabit.utils;

import android.content.res.Resources;

public class OooOOO {

    /** dp to pixels, rounded. */
    public static int OooO00o(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
