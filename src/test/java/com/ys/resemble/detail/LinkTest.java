/*
 * Checks that tapping a recommended title or a special on the detail page starts the right next
 * screen and passes the chosen item's id as the int extra named id. started() supplies the intent
 * that the tap launched.
 */
package com.ys.resemble.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.ys.resemble.ui.channelcontent.SpecialDetailNewActivity;

@RunWith(RobolectricTestRunner.class)
public class LinkTest extends DetailPage {

    @Test
    public void recommendedVideoOpensItsDetail() {
        open(2, 0);
        tap("山河旧梦");
        Intent next = started();
        assertEquals(VideoPlayDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 in getIntExtra means a missing extra cannot match the expected id.
        assertEquals(1, next.getIntExtra("id", 0));
    }

    @Test
    public void specialOpensItsTopicPage() {
        open(2, 0);
        tap("周末轻松看");
        Intent next = started();
        assertEquals(SpecialDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
    }
}
