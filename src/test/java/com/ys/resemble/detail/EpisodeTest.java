/*
 * Drives the video detail page to check that each way of choosing an episode starts the matching
 * file: taps on the page's own list, the TV episode picker, the reversible variety picker and the
 * short-drama picker. Each test opens a page with DetailPage's open, taps by visible text and
 * compares the end of the playing address. The address pairs the opened video id with an episode
 * number, so open(2, 0) starts the 2_21 file.
 */
package com.ys.resemble.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.refert.R;
import com.ys.resemble.widgets.dialog.EpisodePopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EpisodeTest extends DetailPage {

    @Test
    public void tvEpisodeTappedOnThePagePlays() {
        open(2, 0);
        assertTrue(playing().endsWith("/files/2_21.mp4"));
        // The second row on the page maps to the 2_22 file and to index 1 of videoItems, so the
        // list indexes from zero while titles count from one.
        tap("第2集");
        assertTrue(playing().endsWith("/files/2_22.mp4"));
        assertTrue(viewModel.videoItems.get(1).playing.get());
        assertEquals("正在播放：第2集", viewModel.playTitle.get());
    }

    @Test
    public void tvEpisodePickedInTheEpisodePickerPlays() {
        open(2, 0);
        tap("选集");
        tap("第3集");
        assertTrue(playing().endsWith("/files/2_23.mp4"));
    }

    @Test
    public void varietyEpisodeTappedOnThePagePlays() {
        open(202, 0);
        tap("夏日出游");
        assertTrue(playing().endsWith("/files/202_2022.mp4"));
        // Index 1 of varietyItems is the tapped row, so the selection moves to the tapped item
        // rather than staying on the first one.
        assertTrue(viewModel.varietyItems.get(1).selected.get());
    }

    /** The variety picker lists a reversed copy; the tapped row plays its own episode. */
    @Test
    public void varietyPickerReversedPlaysTheTappedEpisode() {
        open(202, 0);
        tap("选集");
        tap("倒序");
        tap("20240615期");
        assertTrue(playing().endsWith("/files/202_2023.mp4"));
    }

    /** The episode picker's own sort reverses a variety list too. */
    @Test
    public void episodePickerSortReversesAVarietyList() {
        open(202, 0);
        EpisodePopupWindow popup = new EpisodePopupWindow(activity, viewModel, viewModel.entity, viewModel.videos, 0, new ArrayList<>(), viewModel.otherEntity);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        idle();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_variety_list);
        // The text of child 2 is read before the sort and must be child 0 after it, so the list is
        // expected to show three rows.
        String last = ((TextView) list.getChildAt(2)).getText().toString();
        tap("倒序");
        assertEquals(last, ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void shortDramaPickerShowsTheDramaAndPlaysTheTappedEpisode() {
        open(203, 0);
        tap("选集");
        assertEquals("4集全", ((android.widget.TextView) find("4集全")).getText().toString());
        find("小镇青年进城打拼，一路逆袭的故事。");
        tap("第3集");
        assertTrue(playing().endsWith("/files/203_2033.mp4"));
    }
}
