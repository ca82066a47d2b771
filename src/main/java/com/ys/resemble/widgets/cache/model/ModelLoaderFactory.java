/*
 * Hands out one cache loader per key and type, building it on the first request and returning the
 * same instance afterwards. NORMAL keys map to ObjectCacheLoader and IMAGE keys to
 * ImageCacheLoader, held in separate maps, so one key can have a loader of each type. getLoader
 * and createLoader both lock the factory, so concurrent first requests for a key build only one
 * loader.
 */
package com.ys.resemble.widgets.cache.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ModelLoaderFactory {

    private final Map<String, ModelLoader> normalLoaders = new HashMap<>();
    private final Map<String, ModelLoader> imageLoaders = new HashMap<>();
    private final Context context;

    public ModelLoaderFactory(Context context) {
        // Keeps the application context, so loaders hold no reference to the Context object the
        // caller passed in.
        this.context = context.getApplicationContext();
    }

    private synchronized <D> ModelLoader<D> createLoader(String key, Type type) {
        ModelLoader<D> loader = findLoader(key, type);
        if (loader != null) return loader;
        BaseLoader created = null;
        switch (type) {
            case NORMAL:
                created = new ObjectCacheLoader<>(key, context);
                normalLoaders.put(key, created);
                break;
            case IMAGE:
                created = new ImageCacheLoader<>(key, context);
                imageLoaders.put(key, created);
                break;
            // Any type without a case here returns null and caches nothing.
            default:
                break;
        }
        return created;
    }

    private <D> ModelLoader<D> findLoader(String key, Type type) {
        ModelLoader<D> loader = null;
        switch (type) {
            case NORMAL:
                loader = normalLoaders.get(key);
                break;
            case IMAGE:
                loader = imageLoaders.get(key);
                break;
        }
        return loader;
    }

    public synchronized <D> ModelLoader<D> getLoader(String key, Type type) {
        return createLoader(key, type);
    }

}
