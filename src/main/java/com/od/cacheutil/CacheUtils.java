package com.od.cacheutil;

import android.content.Context;

import com.od.cache.Checks;

import java.io.File;

/**
 * Helpers for the object cache: argument checks and its default directory.
 */
public class CacheUtils {

    private static final String CACHE_DIR = "data_cache";

    public static <T> T checkNotNull(T reference, String message) {
        return Checks.checkNotNull(reference, message);
    }

    /**
     * The default cache directory, inside the app's cache dir.
     */
    public static String getCachePath(Context context) {
        return new File(context.getCacheDir(), CACHE_DIR).getAbsolutePath();
    }
}
