/*
 * Downloads images into the disk cache inherited from BaseLoader and reads them back as bitmaps.
 * saveImage starts one AsyncTask per URL; the task streams the download into stream 0 of the entry
 * keyed by getKey(url), then commits or aborts and flushes. getImage decodes that same stream on
 * the caller's thread, so it returns null until a save has committed. Started tasks are kept in
 * pendingTasks so clear() can cancel them, and each finished task drops itself from the set.
 */
package com.ys.resemble.widgets.cache.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.od.cache.CacheUtils;
import com.od.cache.DiskCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class ImageCacheLoader<D> extends BaseLoader<Bitmap> {

    private Set<SaveImageTask> pendingTasks;

    public ImageCacheLoader(String cacheKey, Context context) {
        super(cacheKey, context);
        if (pendingTasks == null) {
            pendingTasks = new HashSet<>();
        }
    }

    @Override
    public Bitmap getImage(String key) {
        try {
            DiskCache.Snapshot snapShot = mDiskLruCache.get(getKey(key));
            if (snapShot != null) {
                // Reads only stream 0 of the entry and decodes on the calling thread, then closes
                // it. Returns null on a miss or an IOException.
                try (InputStream in = snapShot.getInputStream(0)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clear() {
        super.clear();
        if (pendingTasks != null) {
            for (SaveImageTask task : pendingTasks) {
                // With false, a task already inside doInBackground runs to the end; only tasks not
                // yet started are stopped.
                task.cancel(false);
            }
            // Cancelled tasks get onCancelled instead of onPostExecute, so they would never leave
            // the set on their own.
            pendingTasks.clear();
        }
    }

    @Override
    public void saveImage(String imgUrl) {
        try {
            SaveImageTask task = new SaveImageTask();
            // Added before execute, so clear() can reach the task even while it is still queued.
            pendingTasks.add(task);
            task.execute(imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class SaveImageTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            String key = params[0];
            // With no cache, or a closed one, the task ends without downloading.
            if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
                return false;
            }
            try {
                DiskCache.Editor editor = mDiskLruCache.edit(getKey(key));
                if (CacheUtils.downloadUrlToStream(key, editor.newOutputStream(0))) {
                    editor.commit();
                } else {
                    editor.abort();
                }
                // The result is true once the flush succeeds, whether the download was committed
                // or aborted.
                mDiskLruCache.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so removal here follows the adds made by
            // saveImage there.
            pendingTasks.remove(this);
        }
    }

}
