/*
 * Hands out one lazily created DataCache that the whole process shares and that is tied to the
 * application context. resolveCache normalizes whatever Context it gets: activities are redirected
 * to their application context, and plain ContextWrappers are unwrapped through getBaseContext
 * until an Application or a bare context is reached. Only then does getOrCreateCache build or
 * return the single instance. The first context to get there decides which application context the
 * cache keeps.
 */
package com.od.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

public class CacheManager {

        private static final CacheManager shared = new CacheManager();
        private volatile DataCache cache;
        public static CacheManager getInstance() {
            return shared;
        }

        /**
         * Double-checked locking on the volatile field ensures only one DataCache is built even
         * when several threads race on first use; later calls skip the lock.
         */
        private DataCache getOrCreateCache(Context context){
            if (cache == null) {
                synchronized (CacheManager.this) {
                    if (cache == null) {
                        cache = new DataCache(context.getApplicationContext());
                    }
                }
            }
            return cache;
        }

        public DataCache getCache(Activity activity) {
            return resolveCache(activity.getApplicationContext());
        }

        /**
         * Example: a ContextWrapper around an Application recurses once into getBaseContext, and
         * that Application falls through the instanceof checks to getOrCreateCache.
         */
        public DataCache resolveCache(Context context){
            if (context == null) {
                throw new IllegalArgumentException("You cannot start a save or read on a null Context");
            } else if (!(context instanceof Application)) {
                // FragmentActivity is tested before Activity because it is a subclass; both paths
                // end up resolving the application context.
                if (context instanceof FragmentActivity) {
                    return getCacheForFragment((FragmentActivity) context);
                } else if (context instanceof Activity) {
                    return getCache((Activity) context);
                } else if (context instanceof ContextWrapper) {
                    return resolveCache(((ContextWrapper) context).getBaseContext());
                }
            }
            // Contexts that are neither an Application, an activity nor a wrapper also land here.
            return getOrCreateCache(context);
        }

        // note 暂时不支持Fragment
        public DataCache getCacheForFragment(FragmentActivity activity) {
            return resolveCache(activity.getApplicationContext());
        }

    }
