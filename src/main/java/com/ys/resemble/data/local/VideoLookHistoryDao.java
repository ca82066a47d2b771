/*
 * Wipes the video_look_history table with one delete of every row, through the shared AppDatabase
 * helper.
 */
package com.ys.resemble.data.local;

/**
 * The user's watch history.
 */
public class VideoLookHistoryDao {

    private static final VideoLookHistoryDao instance = new VideoLookHistoryDao();

    public static VideoLookHistoryDao getInstance() {
        return instance;
    }

    public void clearHistory() {
        AppDatabase.getInstance().getWritableDatabase().delete(AppDatabase.TABLE_VIDEO_LOOK_HISTORY, null, null);
    }
}
