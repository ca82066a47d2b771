/*
 * Drives the detail page through its ad gate, free-ad popup, urge-update and feedback prompts, and
 * the player's data source and full-screen toggle. Each test waits for the start-up calls with
 * settle, sets the stored play count to decide whether the gate shows, and opens video 2. It then
 * taps texts and checks the play URI, stored counters, toasts and started intents. Results follow
 * BackendServer's data; one test edits that data and reloads the ad configuration first.
 */
package com.ys.resemble.detail;

import static com.ys.resemble.app.TestAppApplication.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.refert.R;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.event.AdLimitEvent;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.ui.mine.feedback.FeedbackActivity;
import com.ys.resemble.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;
import me.goldze.mvvmhabit.bus.RxBus;

/** The ads, feedback prompt and player utilities joined to the detail page. */
@RunWith(RobolectricTestRunner.class)
public class AdJoinTest extends DetailPage {

    /** Opens video 2 once the app's start-up calls (ad config, free plays) have answered, its free plays used up or not. */
    private void openVideo(boolean gated) {
        // settle comes first so the start-up replies, free plays among them, are applied before
        // the play count is set below.
        settle();
        // A count at the maximum means no free plays remain, so the page gates the episode; 0 lets
        // it play at once.
        AppPrefs.setPlayViewNum(gated ? AppPrefs.getMaxViewNum() : 0);
        open(2, 0);
    }

    @Test
    public void playGateHoldsTheEpisodeUntilARewardedClose() {
        openVideo(true);
        // While the page is gated, the player has been given no URI.
        assertNull(playing());
        tap("看广告继续播放");
        assertTrue(playing().endsWith("/files/2_21.mp4"));
        // The rewarded close leaves the stored play count at 4 and records one showing for ad id
        // 29.
        assertEquals(4, AppPrefs.getPlayViewNum());
        assertEquals(1, AdNumShowDao.getInstance().getNum(29));
    }

    @Test
    public void failedGateAdGivesWayToTheNext() {
        settle();
        // Blanking sdk_ad_id on the second entry of ad_position_4 makes that ad fail. adInfo is
        // fetched again because the app keeps the configuration it read at start-up.
        BackendServer.data().getAsJsonObject("ad_info").getAsJsonArray("ad_position_4").get(1).getAsJsonObject().addProperty("sdk_ad_id", "");
        AppApplication.adInfo = ApiClient.getApiService().getAdInfo().blockingGet().getResult();
        openVideo(true);
        tap("看广告继续播放");
        // The first tap hits the failed ad and plays nothing; the second moves on to the next ad,
        // plays the episode and records a showing under id 8.
        assertNull(playing());
        tap("看广告继续播放");
        assertTrue(playing().endsWith("/files/2_21.mp4"));
        assertEquals(1, AdNumShowDao.getInstance().getNum(8));
    }

    @Test
    public void freeAdPopupOpensTheGate() {
        openVideo(true);
        tap("免广告观看");
        tap("取消");
        // idle runs the main-looper work this event queues, so the page shows the ad button before
        // it is tapped.
        RxBus.getDefault().post(new AdLimitEvent(false));
        idle();
        tap("观看广告");
        assertTrue(playing().endsWith("/files/2_21.mp4"));
    }

    @Test
    public void urgeUpdateReachesTheServer() {
        openVideo(false);
        assertTrue(playing().endsWith("/files/2_21.mp4"));
        tap("催更");
        tap("看广告催更");
        // The toast is matched by pattern because the title inside the brackets comes from the
        // server data; only the count, 1, is fixed.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("已催更《.+》，共1次催更"));
    }

    @Test
    public void feedbackPromptOpensTheFeedbackPage() {
        openVideo(false);
        tap("反馈");
        tap("去反馈");
        Intent next = started();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        // The feedback page is started with flag 2.
        assertEquals(2, next.getIntExtra("flag", 0));
    }

    @Test
    public void playerLoadsThroughTheAppsDataSourceAndGoesFullScreen() throws Exception {
        openVideo(false);
        VideoPlayerView player = activity.findViewById(R.id.player_view);
        // Opening the current play URI through the player's data source factory must report a
        // positive length, so the factory really reaches the served file.
        assertTrue(player.getDataSourceListener().getDataSourceFactory().createDataSource().open(new DataSpec(Uri.parse(playing()))) > 0);
        tap("全屏");
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        // Full screen sets FLAG_FULLSCREEN and the short-edges cutout mode; leaving it clears the
        // flag again.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.layoutInDisplayCutoutMode);
        tap("退出全屏");
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
