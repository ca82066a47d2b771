/*
 * Tests how the detail page switches between the videos of a collection. Tapping another video's
 * extra lists its episodes, and the episode picker moves to another video and back. A failed or
 * empty switch leaves the selection and the loading dialog in order, and reversed order maps rows
 * back to real indexes. Opening another video's episode starts a new detail page with that id and
 * position.
 */
package com.ys.resemble.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.resemble.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends DetailPage {

    @Test
    public void extraOfAnotherVideoListsItsEpisodesAndOpensThem() {
        open(2, 0);
        tap("第二季");
        // Video 201 becomes the listed collection, its entry (index 1) is checked, and the status
        // shows the 4 episodes served for it.
        assertEquals(201, viewModel.collectionVideoId);
        assertTrue(viewModel.collectionEntries.get(1).checked.get());
        assertEquals("4集全", viewModel.episodeStatus.get());
        tap("第4集");
        // Episode 4 opens at position 3 because positions count from 0; the current page then
        // finishes.
        assertOpened(201, 3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickerSwitchesToAnotherVideoAndBackToThisOne() {
        open(2, 1);
        tap("选集");
        tap("第二季");
        // The listed episodes follow the chosen video: 4 for 201 and 3 for video 2, where the row
        // at the opened position 1 is marked playing.
        assertEquals(4, viewModel.videoItems.size());
        tap("第一季");
        assertEquals(2, viewModel.collectionVideoId);
        assertEquals(3, viewModel.videoItems.size());
        assertTrue(viewModel.videoItems.get(1).playing.get());
        tap("第二季");
        assertEquals(201, viewModel.collectionVideoId);
    }

    /** A switch that fails keeps the listed collection selected; one with no result closes its loading dialog. */
    @Test
    public void failedSwitchKeepsTheListedCollection() throws Exception {
        open(2, 1);
        tap("选集");
        // With the server stopped the switch request fails, so index 0 and the first extra stay
        // selected.
        BackendServer.stop();
        tap("第二季");
        assertEquals(0, viewModel.collectionIndex.get());
        assertTrue(viewModel.extraList.get(0).isCheck());
        // A restarted server may get another port, so the base URL is reset to it; removing 201
        // from vods makes the next switch get no result.
        AppPrefs.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        JsonArray vods = BackendServer.data().getAsJsonArray("vods");
        for (int i = 0; i < vods.size(); i++) {
            if (vods.get(i).getAsJsonObject().get("id").getAsInt() == 201) {
                vods.remove(i);
            }
        }
        tap("第二季");
        // The loading dialog's text must be gone once the empty reply arrives.
        assertNull(find("加载中..."));
    }

    /** Reversed, row 0 of another video's 4 episodes is its episode 3 (index from 0). */
    @Test
    public void reversedPickerRowMapsBackToTheOriginalIndex() {
        open(2, 0);
        tap("选集");
        tap("第二季");
        tap("倒序");
        tap("第4集");
        // With the 4 episodes reversed, the row labelled episode 4 still opens position 3, so the
        // picker maps rows back through the order.
        assertOpened(201, 3);
    }

    /**
     * Position defaults to -1 so a missing extra can't pass as a real index such as 0.
     */
    private void assertOpened(int id, int position) {
        Intent next = started();
        assertNotNull(next);
        assertEquals(VideoPlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("id", 0));
        assertEquals(position, next.getIntExtra("position", -1));
    }
}
