// Stand-in for the MVVMHabit library's logger, KLog (not served by any registry here).
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public class KLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
