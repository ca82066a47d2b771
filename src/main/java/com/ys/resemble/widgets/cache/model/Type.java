/*
 * A plain enum of loader kinds, with no fields or methods.
 */
package com.ys.resemble.widgets.cache.model;

/**
 * What a cache loader stores: objects and lists (NORMAL) or downloaded images (IMAGE).
 */
public enum Type {
    NORMAL,
    IMAGE
}
