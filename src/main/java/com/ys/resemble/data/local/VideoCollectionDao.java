/*
 * Mirrors the server's list of collected videos into the video_collection table, keeping only each
 * id. insert never drops ids the server stopped sending, so a full refresh needs clearHistory
 * before the inserts; duplicate ids collapse into one row through replace-on-conflict.
 */
package com.ys.resemble.data.local;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ys.resemble.entity.table.VideoCollectionEntry;

/**
 * The videos the user has collected, as last synced from the server.
 */
public class VideoCollectionDao {

    private static final VideoCollectionDao instance = new VideoCollectionDao();

    public static VideoCollectionDao getInstance() {
        return instance;
    }

    public void clearHistory() {
        // A null where clause deletes every row, not only some.
        AppDatabase.getInstance().getWritableDatabase().delete(AppDatabase.TABLE_VIDEO_COLLECTION, null, null);
    }

    /**
     * A second insert for the same id replaces the stored row.
     */
    public void insert(VideoCollectionEntry entry) {
        ContentValues values = new ContentValues();
        values.put("id", entry.getId());
        AppDatabase.getInstance().getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE_VIDEO_COLLECTION, null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
