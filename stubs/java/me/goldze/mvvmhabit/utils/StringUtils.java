// Stand-in for the MVVMHabit library's StringUtils (not served by any registry here).
package me.goldze.mvvmhabit.utils;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
