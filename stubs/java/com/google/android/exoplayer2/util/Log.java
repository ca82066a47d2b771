// Stand-in for ExoPlayer's Log (not served here), known by its obfuscated member name.
package com.google.android.exoplayer2.util;

public final class Log {

    /** A debug line. */
    public static void OooO0o(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
