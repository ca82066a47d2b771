/*
 * Implemented by BaseLoader; T is what saveCache takes, while the getters choose their result type
 * per call through clazz.
 */
package com.ys.resemble.widgets.cache.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A disk cache behind one cache directory.
 */
public interface ModelLoader<T> {

    <D> List<D> getCacheList(String key, Class<D> clazz);

    <D> D getObjCache(String key, Class<D> clazz);

    boolean saveCache(String key, T value);

    Bitmap getImage(String key);

    void saveImage(String imgUrl);

    void clear();
}
