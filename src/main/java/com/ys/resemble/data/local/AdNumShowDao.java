/*
 * Stores int values under int keys in one SQLite table of the shared AppDatabase, with the key in
 * num_key and the value in num. Reads query num by key; writes insert with the replace conflict
 * rule, so with a unique num_key the last write wins. Each named update method writes a fixed key,
 * and increase reads the value and then writes one more.
 */
package com.ys.resemble.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Ad show counters per placement and source, and the stored index of the last entry used in each
 * ad rotation. Each value lives under its numeric key; getNum gives 0 for a key never written.
 */
public class AdNumShowDao {

    /**
     * Created eagerly and holding no state of its own; every value lives in the database.
     */
    private static final AdNumShowDao instance = new AdNumShowDao();

    public static AdNumShowDao getInstance() {
        return instance;
    }

    public int getNum(int key) {
        // The key is bound as a query argument; if several rows matched, only the first would be
        // read.
        Cursor cursor = AppDatabase.getInstance().getReadableDatabase().query(AppDatabase.TABLE_AD_NUM_SHOW, new String[]{"num"},
                "num_key = ?", new String[]{String.valueOf(key)}, null, null, null);
        try {
            // moveToFirst is false when no row has the key, which gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed in finally, so it is released even when getInt throws.
            cursor.close();
        }
    }

    /** Raises by one the counter under key (the counters the ad wrappers raise without a named method here). */
    public void increase(int key) {
        // A stored 4 becomes 5 and an unwritten key becomes 1; at Integer.MAX_VALUE the sum wraps
        // to Integer.MIN_VALUE.
        update(key, getNum(key) + 1);
    }

    private void update(int key, int num) {
        ContentValues values = new ContentValues();
        values.put("num_key", key);
        values.put("num", num);
        // CONFLICT_REPLACE deletes a row that breaks a uniqueness constraint and inserts this one;
        // the returned row id, or -1 on error, is dropped, so callers see no failure.
        AppDatabase.getInstance().getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE_AD_NUM_SHOW, null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
    }
    // banner rotation counters
    public void updateRotationWxNum(int num) {
        // Every key here shares one key space with increase(key), so two methods on the same
        // number would overwrite each other's value.
        update(3, num);
    }

    public void updateRotationTdNum(int num) {
        update(4, num);
    }

    public void updateRotationTd1Num(int num) {
        update(14, num);
    }

    public void updateRotationGoogleNum(int num) {
        update(101, num);
    }

    // search feed counters
    public void updateSearchInfoWxNum(int num) {
        // Each counter group keeps its Google key in the 100s (101, 102, 103, 105, 106), apart
        // from the group's other keys.
        update(17, num);
    }

    public void updateSearchInfoTdNum(int num) {
        update(18, num);
    }

    public void updateSearchInfoTd1Num(int num) {
        update(19, num);
    }

    public void updateSearchInfoGoogleNum(int num) {
        update(105, num);
    }

    // download reward counters
    public void updateDownloadWxNum(int num) {
        // Download and play use Wx and Td keys 9/10 and 7/8 but Third keys 30 and 29.
        update(9, num);
    }

    public void updateDownloadTdNum(int num) {
        update(10, num);
    }

    public void updateDownloadThirdNum(int num) {
        update(30, num);
    }

    public void updateDownloadGoogleNum(int num) {
        update(103, num);
    }

    // play reward counters
    public void updatePlayWxNum(int num) {
        update(7, num);
    }

    public void updatePlayTdNum(int num) {
        update(8, num);
    }

    public void updatePlayThirdNum(int num) {
        update(29, num);
    }

    public void updatePlayGoogleNum(int num) {
        update(102, num);
    }

    // play centre reward counters
    public void updatePlayCenterWxNum(int num) {
        // Play centre keys 51 to 53 are consecutive; its Google key is 106.
        update(51, num);
    }

    public void updatePlayCenterTdNum(int num) {
        update(52, num);
    }

    public void updatePlayCenterThirdNum(int num) {
        update(53, num);
    }

    public void updatePlayCenterGoogleNum(int num) {
        update(106, num);
    }

    // urge-update reward counters
    public void updateUpdateWxNum(int num) {
        update(15, num);
    }

    public void updateUpdateTdNum(int num) {
        update(16, num);
    }

    // GDT interstitial counters
    public void updateInterstitialHomeGDT(int num) {
        // Each interstitial GDT counter sits at its placement's index key plus 2: 72 for 70, 152
        // for 150, up to 182 for 180.
        update(72, num);
    }

    public void updateInterstitialRankGDT(int num) {
        update(152, num);
    }

    public void updateInterstitialChannelGDT(int num) {
        update(162, num);
    }

    public void updateInterstitialMineGDT(int num) {
        update(172, num);
    }

    public void updateInterstitialSearchGDT(int num) {
        update(182, num);
    }

    // rotation indexes
    public void updateSplashIndex(int num) {
        // The index keys 21 to 27 have no 25 here.
        update(21, num);
    }

    public void updateRotationIndex(int num) {
        update(22, num);
    }

    public void updatePlayIndex(int num) {
        update(23, num);
    }

    public void updateDownloadIndex(int num) {
        update(24, num);
    }

    public void updateUpdateIndex(int num) {
        update(26, num);
    }

    public void updateSearchIndex(int num) {
        update(27, num);
    }

    public void updateInterstitialHomeIndex(int num) {
        // Interstitial indexes sit at 70 and at the multiples of ten from 150 to 180, clear of
        // their GDT counters two above.
        update(70, num);
    }

    public void updateInterstitialRankIndex(int num) {
        update(150, num);
    }

    public void updateInterstitialChannelIndex(int num) {
        update(160, num);
    }

    public void updateInterstitialMineIndex(int num) {
        update(170, num);
    }

    public void updateInterstitialSearchIndex(int num) {
        update(180, num);
    }

    public void updateInterstitialShortVideoIndex(int num) {
        update(200, num);
    }

    public void updateInterstitialDetailShortVideoIndex(int num) {
        // The short video indexes, 200 and 220, have no GDT counter in this class.
        update(220, num);
    }
}
