package com.ys.resemble.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpisodeTest extends DetailPage {

    @Test
    public void tvEpisodeTappedOnThePagePlays() {
        open(2, 0);
        assertTrue(playing().endsWith("/files/2_21.mp4"));
        tap("第2集");
        assertTrue(playing().endsWith("/files/2_22.mp4"));
        assertTrue(viewModel.videoItems.get(1).playing.get());
        assertEquals("正在播放：第2集", viewModel.playTitle.get());
    }
}
