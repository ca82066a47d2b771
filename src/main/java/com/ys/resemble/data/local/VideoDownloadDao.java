package com.ys.resemble.data.local;

import android.database.Cursor;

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
        List<VideoDownloadEntity> list = new ArrayList<>();
        Cursor cursor = AppDatabase.getInstance().getReadableDatabase().query(AppDatabase.TABLE_VIDEO_DOWNLOAD, null,
                null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                VideoDownloadEntity entity = new VideoDownloadEntity();
                entity.setStreamid(cursor.getString(cursor.getColumnIndexOrThrow("streamid")));
                entity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                entity.setCollection_id(cursor.getInt(cursor.getColumnIndexOrThrow("collection_id")));
                entity.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                entity.setComplete_name(cursor.getString(cursor.getColumnIndexOrThrow("complete_name")));
                entity.setCoverUrl(cursor.getString(cursor.getColumnIndexOrThrow("coverUrl")));
                entity.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                entity.setComplete(cursor.getInt(cursor.getColumnIndexOrThrow("complete")));
                entity.setVod_token(cursor.getString(cursor.getColumnIndexOrThrow("vod_token")));
                entity.setCur_time(cursor.getString(cursor.getColumnIndexOrThrow("cur_time")));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteHistory(String streamid) {
        AppDatabase.getInstance().getWritableDatabase().delete(AppDatabase.TABLE_VIDEO_DOWNLOAD, "streamid = ?",
                new String[]{String.valueOf(streamid)});
    }
}
