// Stand-in for the MVVMHabit library's TimeUtils (not served by any registry here).
package me.goldze.mvvmhabit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** "yyyy-MM-dd HH:mm:ss" to epoch milliseconds. */
    public static long string2Millis(String time) throws ParseException {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
    }

    /** How long ago the time was, in words; older than a week, the date. */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long ago = (System.currentTimeMillis() - millis) / 1000;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 60 * 60) {
            return ago / 60 + "分钟前";
        } else if (ago < 24 * 60 * 60) {
            return ago / (60 * 60) + "小时前";
        } else if (ago < 7 * 24 * 60 * 60) {
            return ago / (24 * 60 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
