/*
 * Stores skip points per video: the head and end progress values for one video id. Reads go
 * through queryItemSkipVideo or isExist. Writes go through insertSkipVideo, which replaces any
 * earlier setting for the id, and deleteSkipVideoById removes one. Because id is the table's
 * primary key, each id has at most one row.
 */
package com.ys.resemble.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ys.resemble.entity.table.VideoSkipEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Skip-intro / skip-outro settings, one row per video id.
 */
public class VideoSkipDao {

    private static final VideoSkipDao instance = new VideoSkipDao();

    public static VideoSkipDao getInstance() {
        return instance;
    }

    /**
     * The list holds zero or one entry because id is the primary key; it is empty when no setting
     * is saved for the id.
     */
    public List<VideoSkipEntry> queryItemSkipVideo(int id) {
        List<VideoSkipEntry> list = new ArrayList<>();
        Cursor cursor = AppDatabase.getInstance().getReadableDatabase().query(AppDatabase.TABLE_VIDEO_SKIP, null,
                "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                VideoSkipEntry entry = new VideoSkipEntry();
                entry.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                entry.setProgress_head(cursor.getInt(cursor.getColumnIndexOrThrow("progress_head")));
                entry.setProgress_end(cursor.getInt(cursor.getColumnIndexOrThrow("progress_end")));
                list.add(entry);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * A second insert for the same id replaces the stored setting.
     */
    public void insertSkipVideo(VideoSkipEntry entry) {
        ContentValues values = new ContentValues();
        values.put("id", entry.getId());
        values.put("progress_head", entry.getProgress_head());
        values.put("progress_end", entry.getProgress_end());
        // Replace-on-conflict: saving id 5 with head 30 and end 60 after an earlier row for id 5
        // leaves only the new values.
        AppDatabase.getInstance().getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE_VIDEO_SKIP, null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isExist(int id) {
        Cursor cursor = AppDatabase.getInstance().getReadableDatabase().query(AppDatabase.TABLE_VIDEO_SKIP, new String[]{"id"},
                "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Only the id column is fetched because only presence matters; any row for the id
            // counts as an existing setting.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void deleteSkipVideoById(int id) {
        // When no row has the id, the table is left unchanged.
        AppDatabase.getInstance().getWritableDatabase().delete(AppDatabase.TABLE_VIDEO_SKIP, "id = ?",
                new String[]{String.valueOf(id)});
    }
}
