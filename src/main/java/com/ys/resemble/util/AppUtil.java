/*
 * Static helpers whose only shared state is the last-click time used for tap throttling. The span
 * builders turn a score or a title into styled SpannableStrings. The identity helpers read the
 * Android id, the channel meta-data, and the stored user id and token. buildSign gives the text of
 * a request's sign, and digest gives its MD5 hex. getAppMode and getUvgl return fixed values, and
 * isFirstInstall compares the package's install and update times.
 */
package com.ys.resemble.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * App-wide helpers: score and keyword text, click throttling, device and request identity.
 */
public class AppUtil {

    // Build mode of this app; mode 18 also sends uvgl with the collection syncs.
    private static final int APP_MODE = 0;
    /**
     * Minimum gap in milliseconds between two taps that isFastClick lets through.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Time of the last tap let through. It starts at 0, so the first call always passes, and it is
     * touched only inside the synchronized isFastClick.
     */
    private static long lastClickTime;

    /**
     * The score as shown on a card, e.g. "8.5", with the decimals drawn smaller than the whole
     * part.
     */
    public static SpannableString formatScore(String score) {
        // Null becomes an empty string and surrounding spaces are dropped, so the span indices
        // below match the text actually shown.
        String text = score == null ? "" : score.trim();
        SpannableString span = new SpannableString(text);
        int dot = text.indexOf('.');
        // Only the part from the first dot onward is shrunk to 80%: "8.5" keeps "8" at full size
        // and draws ".5" smaller. A score without a dot is left unstyled.
        if (dot >= 0) {
            span.setSpan(new RelativeSizeSpan(0.8f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * The text with every occurrence of keyword (ignoring case) marked by a BookSearchStyleSpan.
     */
    public static SpannableString highlight(String text, String keyword) {
        String content = text == null ? "" : text;
        SpannableString span = new SpannableString(content);
        if (!TextUtils.isEmpty(keyword)) {
            int length = keyword.length();
            // The loop stops once fewer than length characters remain, so a keyword longer than
            // the text matches nothing.
            for (int i = 0; i + length <= content.length(); i++) {
                if (content.regionMatches(true, i, keyword, 0, length)) {
                    span.setSpan(new BookSearchStyleSpan(Typeface.BOLD), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Skips past the match so occurrences never overlap: in "aaaa" with keyword
                    // "aa", matches start at 0 and 2, not at 1 or 3.
                    i += length - 1;
                }
            }
        }
        return span;
    }

    /**
     * True when this tap comes within FAST_CLICK_INTERVAL ms of the last one let through.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A tap inside the interval returns true without moving lastClickTime, so the window
        // counts from the last accepted tap. With a tap accepted at 0 ms, taps at 300 and 600 ms
        // give true and then false.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The download URL of an episode's vod_url: trimmed, and a scheme-relative address gets http.
     */
    public static String parseVodUrl(String url) {
        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = url.trim();
        if (result.startsWith("//")) {
            result = "http:" + result;
        }
        return result;
    }

    public static String getUserId(Context context) {
        // The id is stored as an int with 0 as the default, so a missing id reads as "0".
        return String.valueOf(PrefsHelper.getInt(context, AppPrefs.KEY_PREF_USER_ID, 0));
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the system dimension by name. When the platform has none, getIdentifier gives 0
        // and the height returned is 0.
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The full display height, navigation bar included.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, system bars included, not just the area the
        // app window gets.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The system may give null; it becomes "" so callers such as the request headers never get
        // null.
        return id == null ? "" : id;
    }

    /**
     * The "channel_code" meta-data of the application, "" when it has none.
     */
    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data values may be numbers or strings, so String.valueOf turns them into text.
            // A missing bundle or key, or an unknown package, falls through to "".
            if (info.metaData != null && info.metaData.get("channel_code") != null) {
                return String.valueOf(info.metaData.get("channel_code"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The text a request's sign is the digest of: its time stamp and the user's token.
     */
    public static String buildSign(String curTime) {
        // The token is read from AppPrefs at call time, so the text changes as soon as the stored
        // token changes.
        return "cur_time=" + curTime + "&token=" + AppPrefs.getUserToken();
    }

    /**
     * MD5 of the text as lower-case hex.
     */
    public static String digest(String text) {
        try {
            // The text is hashed as UTF-8 bytes. Each byte is masked to 0..255 and written as two
            // hex digits, so the 16-byte digest always gives 32 characters; byte -1 becomes "ff".
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppMode() {
        return APP_MODE;
    }

    public static String getUvgl() {
        // Always returns an empty string.
        return "";
    }

    /**
     * True while the installed app has never been updated.
     */
    public static boolean isFirstInstall() {
        Context context = BaseApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal times mean the package has never been updated. If the package cannot be found,
            // the app counts as a first install.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
