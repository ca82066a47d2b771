// Stand-in for ExoPlayer's Log (not served here).
package com.google.android.exoplayer2.util;

public final class Log {

    /** A debug line. */
    public static void d(String tag, String message) {
        // Always logs, whereas ExoPlayer's Log honours setLogLevel.
        android.util.Log.d(tag, message);
    }
}
