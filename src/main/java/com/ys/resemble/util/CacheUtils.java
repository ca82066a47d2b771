/*
 * Thin static access to the app's disk cache: each call fetches the CacheProvider for the
 * application instance and reads the list stored under key as items of clazz.
 */
package com.ys.resemble.util;

import com.od.cache.CacheProvider;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Lists the app keeps in its disk cache under a fixed key, such as the hot searches under
 * "CACHE_HOT_SEARCH".
 */
public class CacheUtils {

    /**
     * The list stored under key, empty when there is none.
     */
    public static <T> List<T> getList(String key, Class<T> clazz) {
        return CacheProvider.getCache(BaseApplication.getInstance()).getCacheList(key, clazz);
    }
}
