// Stand-in for the MVVMHabit library's logger, known here only by its obfuscated name.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public class OooOO0 {

    public static void OooO0OO(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void OooO0Oo(String tag, String msg) {
        Log.e(tag, msg);
    }
}
