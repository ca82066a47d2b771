/*
 * Persists download rows keyed by streamid. insertHistory writes a whole row, updateComplete sets
 * the finished flag and final size, queryHistory reads every row back into entities, and
 * deleteHistory removes one. All calls go through AppDatabase.getInstance, so they share one
 * helper and its connection.
 */
package com.ys.resemble.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.resemble.entity.table.VideoDownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded and downloading episodes, one row per download engine resource (streamid).
 */
public class VideoDownloadDao {

    private static final VideoDownloadDao instance = new VideoDownloadDao();

    public static VideoDownloadDao getInstance() {
        return instance;
    }

    /**
     * Every stored row, oldest first; an empty list when there is none.
     */
    public List<VideoDownloadEntity> queryHistory() {
        // Rows come back in rowid order; a replace-on-conflict insert deletes the old row and
        // writes a new one with a fresh rowid, so a re-inserted download usually moves to the end.
        List<VideoDownloadEntity> list = new ArrayList<>();
        Cursor cursor = AppDatabase.getInstance().getReadableDatabase().query(AppDatabase.TABLE_VIDEO_DOWNLOAD, null,
                null, null, null, null, "rowid");
        try {
            // Each column is looked up by name; getColumnIndexOrThrow throws
            // IllegalArgumentException when the schema lacks it.
            while (cursor.moveToNext()) {
                VideoDownloadEntity entity = new VideoDownloadEntity();
                entity.setStreamid(cursor.getString(cursor.getColumnIndexOrThrow("streamid")));
                entity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                entity.setCollection_id(cursor.getInt(cursor.getColumnIndexOrThrow("collection_id")));
                entity.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                entity.setComplete_name(cursor.getString(cursor.getColumnIndexOrThrow("complete_name")));
                entity.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("coverUrl")));
                // size is an INTEGER column read as long, so byte counts above 2^31 keep their
                // value.
                entity.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                // complete is kept as an int; updateComplete writes 1 into it.
                entity.setComplete(cursor.getInt(cursor.getColumnIndexOrThrow("complete")));
                entity.setVod_token(cursor.getString(cursor.getColumnIndexOrThrow("vod_token")));
                entity.setCur_time(cursor.getString(cursor.getColumnIndexOrThrow("cur_time")));
                list.add(entity);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws halfway
            // through.
            cursor.close();
        }
        return list;
    }

    public void deleteHistory(String streamid) {
        // Deletes by exact streamid; if no row matches, the table is left as it was.
        AppDatabase.getInstance().getWritableDatabase().delete(AppDatabase.TABLE_VIDEO_DOWNLOAD, "streamid = ?",
                new String[]{String.valueOf(streamid)});
    }

    /** Stores a download's row, replacing the row of the same streamid. */
    public void insertHistory(VideoDownloadEntity entity) {
        ContentValues values = new ContentValues();
        values.put("streamid", entity.getStreamid());
        values.put("id", entity.getId());
        values.put("collection_id", entity.getCollection_id());
        values.put("name", entity.getName());
        values.put("complete_name", entity.getComplete_name());
        values.put("coverUrl", entity.getCoverUrl());
        values.put("size", entity.getSize());
        values.put("complete", entity.getComplete());
        values.put("vod_token", entity.getVod_token());
        values.put("cur_time", entity.getCur_time());
        // CONFLICT_REPLACE removes any row with this streamid and writes the new values, so every
        // column takes the entity's values; re-inserting a finished download with complete 0, for
        // example, makes it unfinished again.
        AppDatabase.getInstance().getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE_VIDEO_DOWNLOAD, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Marks the row of streamid finished, with the file's size. */
    public void updateComplete(String streamid, long size) {
        ContentValues values = new ContentValues();
        // Only complete and size change; name, cover and the other columns keep their stored
        // values. When no row has this streamid, nothing is updated and no row is created.
        values.put("complete", 1);
        values.put("size", size);
        AppDatabase.getInstance().getWritableDatabase().update(AppDatabase.TABLE_VIDEO_DOWNLOAD, values, "streamid = ?",
                new String[]{streamid});
    }
}
