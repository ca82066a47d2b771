/*
 * Lazily creates one process-wide holder of a ModelLoaderFactory built from the application
 * context. Static helpers obtain loaders for a path and Type through that factory, and getCache
 * forwards to CacheManager, so callers reach both loaders and DataCache through one entry point.
 */
package com.od.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.od.cacheutil.CacheUtils;
import com.ys.resemble.widgets.cache.model.ModelLoader;
import com.ys.resemble.widgets.cache.model.ModelLoaderFactory;
import com.ys.resemble.widgets.cache.model.Type;

public class CacheProvider {

    private static volatile CacheProvider instance;
    private final ModelLoaderFactory loaderFactory;

    public CacheProvider(Context context) {
        this.loaderFactory = new ModelLoaderFactory(context);
        new Handler(Looper.getMainLooper());
    }

    /**
     * Rejects a null path before the singleton is touched; the context matters only if the
     * singleton does not exist yet.
     */
    public static <D> ModelLoader<D> loaderFor(String path, Context context, Type type) {
        CacheUtils.checkNotNull(path, "path can't be null");
        return CacheProvider.getInstance(context)
                .getLoaderFactory()
                .getLoader(path,type);
    }

    public static <D> ModelLoader<D> loaderForNormal(String path, Context context) {
        // Shortcut for the NORMAL type, which DataCache uses for all its reads and writes.
        return loaderFor(path, context, Type.NORMAL);
    }

    /**
     * Double-checked locking: the factory keeps the application context of the first caller, and
     * contexts passed later are ignored.
     */
    public static CacheProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheProvider.class) {
                if (instance == null) {
                    instance = new CacheProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static DataCache getCache(Context context){
        return  CacheManager.getInstance().resolveCache(context);
    }

    public ModelLoaderFactory getLoaderFactory() {
        return loaderFactory;
    }
}
