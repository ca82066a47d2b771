/*
 * Exercises the app's local storage directly. PrefsJsonUtils stores objects and lists as JSON in
 * the prefs under keys derived from the class. The Dao singletons write rows into AppDatabase, and
 * the test reads them back through TestAppApplication.ids.
 */
package com.ys.resemble.data;

import static com.ys.resemble.app.TestAppApplication.ids;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ys.resemble.data.local.AppDatabase;
import com.ys.resemble.data.local.VideoCollectionDao;
import com.ys.resemble.data.local.VideoSkipDao;
import com.ys.resemble.entity.table.VideoCollectionEntry;
import com.ys.resemble.entity.table.VideoSkipEntry;
import com.ys.resemble.util.PrefsJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Stored settings missing or broken, and the local tables' rows replaced by id. The start-up calls' replies wait on the paused main looper meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void jsonSettingsMissingOrBrokenReadEmpty() {
        // getObject reads from the key getClassKey derives from the class, so malformed JSON
        // written under that key shows that a parse failure reads as null rather than throwing.
        assertNull(PrefsJsonUtils.getObject(app, VideoSkipEntry.class));
        PrefsJsonUtils.putString(app, PrefsJsonUtils.getClassKey(VideoSkipEntry.class), "{broken");
        assertNull(PrefsJsonUtils.getObject(app, VideoSkipEntry.class));
        // A list stored as null reads back as an empty list, so callers can iterate without a null
        // check.
        PrefsJsonUtils.putList(app, "none", null);
        assertTrue(PrefsJsonUtils.getList(app, "none", String.class).isEmpty());
    }

    @Test
    public void secondInsertOfSameIdReplacesTheRow() {
        VideoSkipDao.getInstance().insertSkipVideo(skip(7, 30, 60));
        // The second insert with id 7 replaces the first row wholly: the query returns one row,
        // with head 10 rather than 30.
        VideoSkipDao.getInstance().insertSkipVideo(skip(7, 10, 0));
        List<VideoSkipEntry> rows = VideoSkipDao.getInstance().queryItemSkipVideo(7);
        assertEquals(1, rows.size());
        assertEquals(10, rows.get(0).getProgress_head());
        VideoCollectionDao.getInstance().insert(video(3));
        VideoCollectionDao.getInstance().insert(video(3));
        // Two inserts of id 3 leave one row, read straight from the table in id order.
        assertEquals(singletonList(3), ids(AppDatabase.TABLE_VIDEO_COLLECTION));
    }

    /**
     * Builds a skip entry with the given id and the given head and end progress values.
     */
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
}
