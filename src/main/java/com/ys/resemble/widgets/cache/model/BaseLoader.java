/*
 * Base for disk caches. Subclasses hash their keys through getKey and override the reads and
 * writes they support. clear deletes the cache and opens a new one in its place, replacing
 * mDiskLruCache. Any failure to open surfaces as IllegalStateException.
 */
package com.ys.resemble.widgets.cache.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.od.cache.DiskCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the DiskCache in the directory named by cacheKey. The methods a subclass does not store
 * answer as a miss.
 */
public abstract class BaseLoader<T> implements ModelLoader<T> {

    private static final int APP_VERSION = 1;
    private static final int VALUE_COUNT = 1;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; the int product fits and then widens to long.
     */
    private static final long MAX_SIZE = 50 * 1024 * 1024;

    /**
     * Built from cacheKey as a path, so it is relative to the process's working directory unless
     * cacheKey is absolute.
     */
    protected final File directory;
    /**
     * Not final because clear swaps in a newly opened cache; subclasses should read the field each
     * time instead of keeping the old instance.
     */
    protected DiskCache mDiskLruCache;

    public BaseLoader(String cacheKey, Context context) {
        this.directory = new File(cacheKey);
        // Opened at once, so constructing a loader throws IllegalStateException if the directory
        // can't be opened.
        mDiskLruCache = open();
    }

    private DiskCache open() {
        try {
            return DiskCache.open(directory, APP_VERSION, VALUE_COUNT, MAX_SIZE);
        } catch (IOException e) {
            throw new IllegalStateException("can't open cache " + directory, e);
        }
    }

    /**
     * The cache key of a key: its MD5 in hex, which fits the DiskCache key rules.
     */
    protected String getKey(String key) {
        try {
            // UTF-8 gives the same bytes on every device, and any string yields a 16-byte digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros: a digest that starts with byte 0x0a has a 31-digit
            // BigInteger hex, and the padding restores the 32nd digit.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <D> List<D> getCacheList(String key, Class<D> clazz) {
        return new ArrayList<>();
    }

    @Override
    public <D> D getObjCache(String key, Class<D> clazz) {
        return null;
    }

    @Override
    public boolean saveCache(String key, T value) {
        return false;
    }

    @Override
    public Bitmap getImage(String key) {
        return null;
    }

    @Override
    public void saveImage(String imgUrl) {
    }

    /**
     * Deletes every entry; the cache is reopened empty.
     */
    @Override
    public void clear() {
        try {
            mDiskLruCache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when delete throws, so a fresh cache object is opened on the same directory
        // either way.
        mDiskLruCache = open();
    }
}
