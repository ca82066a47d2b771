/*
 * Keeps one SQLiteOpenHelper for the app's local store and creates its six tables the first time
 * the database file is made. The DAOs hold no helper of their own: each call goes through
 * getInstance, which ties the helper to the current application context, and then asks it for a
 * readable or writable database. Table names are public constants, so the DAO queries and this
 * schema share one spelling.
 */
package com.ys.resemble.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The app's local SQLite database: ad counters, downloads, skip settings, watch history and the
 * user's collections. Every DAO in this package works on it.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "resemble.db";
    /**
     * Version handed to the framework; onCreate runs only when no database file of this name
     * exists yet.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_AD_NUM_SHOW = "ad_num_show";
    public static final String TABLE_VIDEO_DOWNLOAD = "video_download";
    public static final String TABLE_VIDEO_SKIP = "video_skip";
    public static final String TABLE_VIDEO_LOOK_HISTORY = "video_look_history";
    public static final String TABLE_VIDEO_COLLECTION = "video_collection";
    public static final String TABLE_SPECIAL_COLLECTION = "special_collection";

    /**
     * Cached helper, replaced whenever the application context changes; reads and writes of it
     * happen under getInstance's class lock.
     */
    private static AppDatabase instance;
    /**
     * Context the helper was built with, compared by identity in getInstance to decide whether to
     * reuse it.
     */
    private final Context context;

    private AppDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Opened on the running application; a new application instance gets its own helper.
     */
    public static synchronized AppDatabase getInstance() {
        Context context = BaseApplication.getInstance();
        // Identity check: the same application object reuses the cached helper, and any other
        // object gets a fresh helper on this call.
        if (instance == null || instance.context != context) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // num_key is the primary key, so each key has at most one counter; num starts at 0 when an
        // insert leaves it out.
        db.execSQL("CREATE TABLE " + TABLE_AD_NUM_SHOW + " (num_key INTEGER PRIMARY KEY, num INTEGER NOT NULL DEFAULT 0)");
        // streamid is the text key, which is what lets the DAO's replace-on-conflict inserts and
        // its streamid-based updates and deletes find one row.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO_DOWNLOAD + " (streamid TEXT PRIMARY KEY, id INTEGER, collection_id INTEGER,"
                + " name TEXT, complete_name TEXT, coverUrl TEXT, size INTEGER, complete INTEGER, vod_token TEXT, cur_time TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_VIDEO_SKIP + " (id INTEGER PRIMARY KEY, progress_head INTEGER, progress_end INTEGER)");
        // These three tables hold nothing but an id primary key, so a row only records that the id
        // is present.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO_LOOK_HISTORY + " (id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + TABLE_VIDEO_COLLECTION + " (id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + TABLE_SPECIAL_COLLECTION + " (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
