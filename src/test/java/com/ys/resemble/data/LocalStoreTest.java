package com.ys.resemble.data;

import static com.ys.resemble.app.TestAppApplication.ids;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.data.local.AppDatabase;
import com.ys.resemble.data.local.SpecialCollectionDao;
import com.ys.resemble.data.local.VideoCollectionDao;
import com.ys.resemble.data.local.VideoDownloadDao;
import com.ys.resemble.data.local.VideoLookHistoryDao;
import com.ys.resemble.data.local.VideoSkipDao;
import com.ys.resemble.entity.table.SpecialCollectionEntry;
import com.ys.resemble.entity.table.VideoCollectionEntry;
import com.ys.resemble.entity.table.VideoDownloadEntity;
import com.ys.resemble.entity.table.VideoSkipEntry;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.PrefsJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Settings and the local tables. The start-up calls' replies wait on the paused main looper meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsReadBackWhatWasStored() {
        AppPrefs.setUserToken("t1");
        AppPrefs.setAdViewTime(30000L);
        AppPrefs.setFreeAd(true);
        AppPrefs.setAdMyDownloadNum(4);
        AppPrefs.setLoadAdShow(0);
        assertEquals("t1", AppPrefs.getUserToken());
        assertEquals(30000L, AppPrefs.getAdViewTime());
        assertTrue(AppPrefs.isFreeAd());
        assertEquals(4, AppPrefs.getAdMyDownloadNum());
        assertEquals(0, AppPrefs.getLoadAdShow());
    }

    @Test
    public void settingsNeverStoredReadTheirDefaults() {
        assertEquals(-1, AppPrefs.getLoadAdShow());
        assertTrue(AppPrefs.isLoadRankCache());
        assertEquals(1, AppPrefs.getIsUpdateUser());
        assertEquals("", AppPrefs.getUserHeadUrl());
        assertFalse(AppPrefs.isFreeAd());
    }

    @Test
    public void jsonSettingsRoundTripObjectAndList() {
        PrefsJsonUtils.putObject(app, skip(7, 30, 60));
        assertEquals(60, PrefsJsonUtils.getObject(app, VideoSkipEntry.class).getProgress_end());
        PrefsJsonUtils.putList(app, "CACHE_DOMAIN_LIST", asList("http://a/", "http://b/"));
        assertEquals(asList("http://a/", "http://b/"), PrefsJsonUtils.getList(app, "CACHE_DOMAIN_LIST", String.class));
    }

    @Test
    public void jsonSettingsMissingOrBrokenReadEmpty() {
        assertNull(PrefsJsonUtils.getObject(app, VideoSkipEntry.class));
        PrefsJsonUtils.putString(app, PrefsJsonUtils.getClassKey(VideoSkipEntry.class), "{broken");
        assertNull(PrefsJsonUtils.getObject(app, VideoSkipEntry.class));
        PrefsJsonUtils.putList(app, "none", null);
        assertTrue(PrefsJsonUtils.getList(app, "none", String.class).isEmpty());
    }

    @Test
    public void skipRowsSurviveInsertQueryDelete() {
        VideoSkipDao dao = VideoSkipDao.getInstance();
        dao.insertSkipVideo(skip(7, 30, 60));
        assertTrue(dao.isExist(7));
        assertEquals(30, dao.queryItemSkipVideo(7).get(0).getProgress_head());
        dao.deleteSkipVideoById(7);
        assertFalse(dao.isExist(7));
        assertTrue(dao.queryItemSkipVideo(7).isEmpty());
    }

    @Test
    public void downloadRowsSurviveQueryAndDelete() {
        assertTrue(VideoDownloadDao.getInstance().queryHistory().isEmpty());
        ContentValues row = new ContentValues();
        row.put("streamid", "http://h/files/2_21.mp4");
        row.put("id", 2);
        row.put("collection_id", 21);
        row.put("complete", 1);
        AppDatabase.getInstance().getWritableDatabase().insert(AppDatabase.TABLE_VIDEO_DOWNLOAD, null, row);
        List<VideoDownloadEntity> rows = VideoDownloadDao.getInstance().queryHistory();
        assertEquals(21, rows.get(0).getCollection_id());
        assertEquals(1, rows.get(0).getComplete());
        VideoDownloadDao.getInstance().deleteHistory("http://h/files/2_21.mp4");
        assertTrue(VideoDownloadDao.getInstance().queryHistory().isEmpty());
    }

    @Test
    public void collectionAndHistoryRowsSurviveInsertAndClear() {
        VideoCollectionDao.getInstance().insert(video(3));
        SpecialCollectionDao.getInstance().insert(special(4));
        AppDatabase.getInstance().getWritableDatabase().execSQL("INSERT INTO " + AppDatabase.TABLE_VIDEO_LOOK_HISTORY + " (id) VALUES (?)", new Object[]{5});
        assertEquals(singletonList(3), ids(AppDatabase.TABLE_VIDEO_COLLECTION));
        assertEquals(singletonList(4), ids(AppDatabase.TABLE_SPECIAL_COLLECTION));
        VideoCollectionDao.getInstance().clearHistory();
        SpecialCollectionDao.getInstance().clearHistory();
        VideoLookHistoryDao.getInstance().clearHistory();
        assertTrue(ids(AppDatabase.TABLE_VIDEO_COLLECTION).isEmpty());
        assertTrue(ids(AppDatabase.TABLE_SPECIAL_COLLECTION).isEmpty());
        assertTrue(ids(AppDatabase.TABLE_VIDEO_LOOK_HISTORY).isEmpty());
    }

    @Test
    public void secondInsertOfSameIdReplacesTheRow() {
        VideoSkipDao.getInstance().insertSkipVideo(skip(7, 30, 60));
        VideoSkipDao.getInstance().insertSkipVideo(skip(7, 10, 0));
        List<VideoSkipEntry> rows = VideoSkipDao.getInstance().queryItemSkipVideo(7);
        assertEquals(1, rows.size());
        assertEquals(10, rows.get(0).getProgress_head());
        VideoCollectionDao.getInstance().insert(video(3));
        VideoCollectionDao.getInstance().insert(video(3));
        assertEquals(singletonList(3), ids(AppDatabase.TABLE_VIDEO_COLLECTION));
    }

    @Test
    public void adCountersRiseAndReset() {
        AdNumShowDao dao = AdNumShowDao.getInstance();
        assertEquals(0, dao.getNum(72));
        dao.updateInterstitialHomeGDT(dao.getNum(72) + 1);
        dao.updateInterstitialHomeGDT(dao.getNum(72) + 1);
        dao.updateSearchIndex(3);
        assertEquals(2, dao.getNum(72));
        assertEquals(3, dao.getNum(27));
        assertEquals(0, dao.getNum(152));
        dao.updateInterstitialHomeGDT(0);
        assertEquals(0, dao.getNum(72));
    }

    private static VideoSkipEntry skip(int id, int head, int end) {
        VideoSkipEntry entry = new VideoSkipEntry();
        entry.setId(id);
        entry.setProgress_head(head);
        entry.setProgress_end(end);
        return entry;
    }

    private static VideoCollectionEntry video(int id) {
        VideoCollectionEntry entry = new VideoCollectionEntry();
        entry.setId(id);
        return entry;
    }

    private static SpecialCollectionEntry special(int id) {
        SpecialCollectionEntry entry = new SpecialCollectionEntry();
        entry.setId(id);
        return entry;
    }
}
