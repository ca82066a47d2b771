/*
 * Persists objects and lists in the disk cache inherited from BaseLoader, one entry per
 * getKey(key), always through stream 0. Reads deserialize with CacheUtils into the requested
 * class; a miss and an IOException look the same to callers, giving an empty list from
 * getCacheList and null from getObjCache. saveCache serializes and writes synchronously on the
 * calling thread.
 */
package com.ys.resemble.widgets.cache.model;

import android.content.Context;

import com.od.cache.CacheUtils;
import com.od.cache.Checks;
import com.od.cache.DiskCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ObjectCacheLoader<D> extends BaseLoader<Object> {

    public ObjectCacheLoader(String cacheKey, Context context) {
        super(cacheKey, context);
    }

    @Override
    public <D> List<D> getCacheList(String key, Class<D> clazz) {
        Checks.checkNotNull(key, "key can't be null");
        try {
            DiskCache.Snapshot snapShot = mDiskLruCache.get(getKey(key));
            if (snapShot != null) {
                return CacheUtils.readList(snapShot.getInputStream(0), clazz);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A fresh list per miss, so callers may add to it freely.
        return new ArrayList<>();
    }

    @Override
    public <D> D getObjCache(String key, Class<D> clazz) {
        Checks.checkNotNull(key, "key can't be null");
        try {
            DiskCache.Snapshot snapShot = mDiskLruCache.get(getKey(key));
            if (snapShot != null) {
                return CacheUtils.readObject(snapShot.getInputStream(0), clazz);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean saveCache(String key, Object value) {
        Checks.checkNotNull(key, "key can't be null");
        DiskCache.Editor editor = null;
        try {
            editor = mDiskLruCache.edit(getKey(key));
            // On a failed write the edit is aborted, leaving any earlier value of the entry in
            // place.
            if (CacheUtils.writeObject(editor.newOutputStream(0), value)) {
                editor.commit();
            } else {
                editor.abort();
            }
            mDiskLruCache.flush();
            // True means no exception was thrown, not that the value was stored.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // An editor left open would lock the entry against every later save.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

}
