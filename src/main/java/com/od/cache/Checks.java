package com.od.cache;

/**
 * Argument checks for the cache loaders.
 */
public final class Checks {

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
