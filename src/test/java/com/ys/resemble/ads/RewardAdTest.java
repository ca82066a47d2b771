/*
 * Drives the reward-video flows of RewardVideoAdHelper and of ShowAdDownloadPop, VideoFreeAdPopup
 * and VideoUpdateAdPopup against the BackendServer config. Each test builds a pop or a play gate,
 * triggers the ad with a click, and runs the looper, using wait() to push the clock past load
 * timeouts. Results are read from the AppPrefs download and play counts, AdNumShowDao counters,
 * toasts, and the last ad report. RxBus events are collected by subscribers that are set up before
 * the click.
 */
package com.ys.resemble.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.moqi.sdk.manager.MQRewardProperty;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.refert.R;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.event.AdCloseEvent;
import com.ys.resemble.event.AdPlayResultEvent;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.ui.mine.share.ExtensionShareActivity;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.RewardVideoAdHelper;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;
import com.ys.resemble.util.csjads.CsjRewardVideoAd;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;
import com.ys.resemble.widgets.dialog.ShowAdDownloadPop;
import com.ys.resemble.widgets.dialog.VideoFreeAdPopup;
import com.ys.resemble.widgets.dialog.VideoUpdateAdPopup;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;

public class RewardAdTest extends AdTestBase {

    private View root() {
        // The window's decor view, passed as the anchor view to the helpers and popups.
        return activity.getWindow().getDecorView();
    }

    private MQRewardVideoLoader mq(AdInfoDetailEntry entry) {
        // An MQ loader for the entry's sdk id, with default properties.
        return new MQRewardVideoLoader(activity, entry.getSdk_ad_id(), new MQRewardProperty());
    }

    /** Shows the download pop of a GDT (or else MQ) reward ad and taps its watch button once the ad had time to load. */
    private ShowAdDownloadPop download(AdInfoDetailEntry entry, boolean gdt) {
        ShowAdDownloadPop pop = new ShowAdDownloadPop(activity, null, null, null, null);
        if (gdt) {
            RewardVideoAdHelper.playGdtTableAd(new GdtRewardVideoLoader(activity, entry.getSdk_ad_id()), root(), entry, pop, activity, 1, 1);
        } else {
            RewardVideoAdHelper.playMoqiRewardAd(activity, root(), entry, pop, mq(entry), 1, 1);
        }
        idle();
        // A pop that already closed during idle, for example after a failed load, is left as it
        // is; only a pop that is still showing gets its watch button tapped.
        if (pop.isShowing()) {
            pop.getContentView().findViewById(R.id.tv_ad_watch).performClick();
            idle();
        }
        return pop;
    }

    @Test
    public void downloadRewardGrantsCreditsOnClose() {
        // Sets the download reward to 2; after the MQ ad closes, the download count is 2, counter
        // 30 is 1, and the toast reports the 2 earned.
        AppPrefs.setAdDownloadNum(2);
        assertFalse(download(entry(4, "305001"), false).isShowing());
        assertEquals(2, AppPrefs.getAdMyDownloadNum());
        assertEquals(1, AdNumShowDao.getInstance().getNum(30));
        assertEquals("已获取2次下载次数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadAdsCreditEverySecondTime() {
        AppPrefs.setAdDownloadNum(2);
        // A GDT entry with an empty id fails: the pop closes and the failure toast shows, but
        // nothing is credited yet.
        assertFalse(download(entry(2, ""), true).isShowing());
        assertEquals("视频广告加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppPrefs.getAdMyDownloadNum());
        // The second failure, from MQ, credits the 2 and resets the failure count to 0, so credit
        // comes on every second failed ad.
        download(entry(4, ""), false);
        assertEquals(2, AppPrefs.getAdMyDownloadNum());
        assertEquals(0, AppPrefs.getAdMyDownloadNumFail());
    }

    @Test
    public void downloadTimeoutCountsAsAFailure() {
        AppPrefs.setAdDownloadNum(2);
        for (int i = 0; i < 2; i++) {
            ShowAdDownloadPop pop = new ShowAdDownloadPop(activity, null, null, null, null);
            RewardVideoAdHelper.playCsjDownloadAd(new CsjRewardVideoAd(activity, "945001"), root(), entry(1, "945001"), pop, activity, 1, 1);
            pop.getContentView().findViewById(R.id.tv_ad_watch).performClick();
            // Jumping the clock ten seconds lets the CSJ ad's timeout close the pop.
            wait(10);
            assertFalse(pop.isShowing());
        }
        // Two timeouts count as two failures, which earns the credit of 2 once; each timeout is
        // reported as log_type 6.
        assertEquals(2, AppPrefs.getAdMyDownloadNum());
        assertEquals("6/1", lastReport());
        ShowAdDownloadPop pop = new ShowAdDownloadPop(activity, null, null, null, null);
        RewardVideoAdHelper.playCachedAdSetRewardAd(new ADSetRewardCacheVideoAd(activity, ""), root(), entry(5, ""), pop, activity, 1, 1);
        pop.getContentView().findViewById(R.id.tv_ad_watch).performClick();
        wait(10);
        // The cached ADSet ad's timeout adds a third log_type 6 report to the two CSJ ones.
        assertEquals(3, BackendServer.calls("/api/stat/ad").stream().filter(call -> call.get("log_type").getAsInt() == 6).count());
    }

    @Test
    public void freeAdPopupPostsAdCloseEvent() {
        List<Object> events = new ArrayList<>();
        // Subscribed before the click, so the event posted on close is caught; only its position
        // is kept.
        RxBus.getDefault().toObservable(AdCloseEvent.class).subscribe(e -> events.add(e.getPosition()));
        // Gives the first position-12 entry source 4, and loadConfig makes the popup read the
        // change.
        serverEntry(12, 0).addProperty("ad_source_id", 4);
        loadConfig();
        VideoFreeAdPopup popup = new VideoFreeAdPopup(activity, activity);
        popup.showAtLocation(root(), Gravity.NO_GRAVITY, 0, 0);
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        idle();
        assertFalse(popup.isShowing());
        // Exactly one close event was posted, for position 12.
        assertEquals(List.of(12), events);
    }

    @Test
    public void freeAdWithEmptyIdKeepsThePopupOpen() {
        // With an empty sdk_ad_id, the popup stays open after the click and its loading view ends
        // up GONE.
        serverEntry(12, 0).addProperty("sdk_ad_id", "");
        loadConfig();
        VideoFreeAdPopup popup = new VideoFreeAdPopup(activity, activity);
        popup.showAtLocation(root(), Gravity.NO_GRAVITY, 0, 0);
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        idle();
        assertTrue(popup.isShowing());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.ll_loading).getVisibility());
    }

    @Test
    public void urgeUpdateReachesTheServer() {
        for (int count = 1; count <= 2; count++) {
            // Each round opens a new popup, and the toast's count rises to 1 and then 2.
            VideoUpdateAdPopup popup = new VideoUpdateAdPopup(activity, activity, 1, 0);
            popup.showAtLocation(root(), Gravity.NO_GRAVITY, 0, 0);
            idle();
            popup.getContentView().findViewById(R.id.tv_sure).performClick();
            idle();
            assertFalse(popup.isShowing());
            assertEquals("已催更《山河旧梦》，共" + count + "次催更", ShadowToast.getTextOfLatestToast());
        }
        // Counter 16 is still 1 after both rounds.
        assertEquals(1, AdNumShowDao.getInstance().getNum(16));
    }

    /** A page hosting the play gate's buttons. */
    private View gate() {
        View ad = new View(activity);
        ad.setId(R.id.iv_ad_click_player);
        View share = new View(activity);
        share.setId(R.id.iv_ad_share_click_player);
        // Views carrying the gate's button IDs are added to the activity content, where the test
        // clicks them; the ad button is returned.
        activity.addContentView(ad, new android.view.ViewGroup.LayoutParams(10, 10));
        activity.addContentView(share, new android.view.ViewGroup.LayoutParams(10, 10));
        return ad;
    }

    @Test
    public void playGateLetsPlayGoOnAfterARewardedClose() {
        List<String> results = new ArrayList<>();
        RxBus.getDefault().toObservable(AdPlayResultEvent.class).subscribe(e -> results.add(e.isPlayCenter() + "/" + e.isSuccess()));
        View button = gate();
        AdInfoDetailEntry gdt = config.getAd_position_4().get(0);
        // The first position-4 entry from the server config drives a GDT play gate.
        RewardVideoAdHelper.playCenterGdtAd(true, new GdtRewardVideoLoader(activity, gdt.getSdk_ad_id()), gdt, activity, new VideoPlayerView(activity, null), 1, 1, null, new Handler(), 3);
        button.performClick();
        idle();
        // One event with both play-center and success true, the play count at 1, and counter 52 at
        // 1.
        assertEquals(List.of("true/true"), results);
        assertEquals(1, AppPrefs.getPlayViewNum());
        assertEquals(1, AdNumShowDao.getInstance().getNum(52));
        activity.findViewById(R.id.iv_ad_share_click_player).performClick();
        // The share button starts ExtensionShareActivity.
        assertEquals(ExtensionShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playGateTimeoutReportsFailure() {
        List<Boolean> results = new ArrayList<>();
        RxBus.getDefault().toObservable(AdPlayResultEvent.class).subscribe(e -> results.add(e.isSuccess()));
        View button = gate();
        RewardVideoAdHelper.playCenterCsjAd(true, new CsjRewardVideoAd(activity, "1"), entry(1, "1"), activity, new VideoPlayerView(activity, null), 1, 1, null, new Handler(), 3);
        button.performClick();
        // Without a CSJ load, the clock jump makes the gate post a failure, leave the play count
        // at 0, and report 6/1.
        wait(10);
        assertEquals(List.of(false), results);
        assertEquals(0, AppPrefs.getPlayViewNum());
        assertEquals("6/1", lastReport());
    }
}
