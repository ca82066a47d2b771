/*
 * Mirrors the server's list of collected specials into the special_collection table, keeping only
 * each id. insert never removes ids the server stopped sending, so a full refresh needs
 * clearHistory first; because inserts replace on id conflict, duplicate ids in one batch leave a
 * single row.
 */
package com.ys.resemble.data.local;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ys.resemble.entity.table.SpecialCollectionEntry;

/**
 * The specials (topics) the user has collected, as last synced from the server.
 */
public class SpecialCollectionDao {

    private static final SpecialCollectionDao instance = new SpecialCollectionDao();

    public static SpecialCollectionDao getInstance() {
        return instance;
    }

    public void clearHistory() {
        // A null where clause deletes every row of the table.
        AppDatabase.getInstance().getWritableDatabase().delete(AppDatabase.TABLE_SPECIAL_COLLECTION, null, null);
    }

    /**
     * A second insert for the same id replaces the stored row.
     */
    public void insert(SpecialCollectionEntry entry) {
        ContentValues values = new ContentValues();
        values.put("id", entry.getId());
        AppDatabase.getInstance().getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE_SPECIAL_COLLECTION, null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
