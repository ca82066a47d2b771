/*
 * Stores and reads objects under string keys in a cache identified by a path name, fetching a
 * NORMAL-type ModelLoader for that name on every call. Save and read are synchronized on the
 * instance, so calls through one DataCache never overlap.
 */
package com.od.cache;

import android.content.Context;
import android.text.TextUtils;

import com.od.cacheutil.CacheUtils;
import com.ys.resemble.widgets.cache.model.ModelLoader;

import java.util.List;

public class DataCache {
    private  final Context appContext;
    private  String cacheName;

    /**
     * Touching CacheProvider here makes the provider singleton exist before any loader is
     * requested; cacheName is still null at this point, so the CacheUtils default path is always
     * applied.
     */
    public DataCache(Context context){
        appContext = context;
        CacheProvider.getInstance(appContext);
        if (TextUtils.isEmpty(cacheName)){
            cacheName = CacheUtils.getCachePath(appContext);
        }
    }

    private ModelLoader<Object> getLoader(){
        ModelLoader<Object> loader = CacheProvider.loaderForNormal(cacheName, appContext);
        if (loader == null){
            throw new IllegalArgumentException( "Unknown type obj . can't be save or nonsupport this type cache!" );
        }
        return loader;
    }

    public synchronized <D> List<D> getCacheList(String key,Class<D> cls){
        return getLoader().getCacheList(key,cls);
    }
    /**
     * Returns this for chaining; the new name takes effect at the next getLoader call because
     * loaders are looked up on each call.
     */
    public DataCache setCacheName(String cacheName) {
        this.cacheName = cacheName;
        return this;
    }

    public synchronized  <D> boolean saveCache(String key,D data){
        CacheUtils.checkNotNull(data,"cache data can't be null");
        ModelLoader<Object> loader = getLoader();
        return loader.saveCache(key,data);
    }
}
