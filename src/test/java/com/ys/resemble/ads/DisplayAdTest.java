/*
 * Checks how AdDisplayHelper and the page activities pick and show interstitial, feed and
 * rotation-banner ads from each position's list in the server config. Each helper call is expected
 * to show the next entry of the list and to pass over entries whose AdNumShowDao counter has
 * reached the entry's num. A shown ad appears as an AlertDialog, or as a TextView inside a
 * FrameLayout. The tests read those views, then the counters and the last report sent to
 * BackendServer. Both interstitial() and open() reset ShadowAlertDialog first, so
 * getLatestAlertDialog sees only the dialog from the current step.
 */
package com.ys.resemble.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.refert.R;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.ui.MainActivity;
import com.ys.resemble.ui.homecontent.videosearch.SearchContentVideoActivity;
import com.ys.resemble.ui.mine.MineActivity;
import com.ys.resemble.util.AdDisplayHelper;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.gdtads.GdtInterstitialAd;
import com.ys.resemble.widgets.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

public class DisplayAdTest extends AdTestBase {

    /** Opens the next home (or search) interstitial; the message of the dialog it shows, which is then closed. */
    private String interstitial(boolean search) {
        // Clearing the shadow's dialog list makes a null latest dialog mean that this call showed
        // nothing, not that an earlier dialog was dropped.
        ShadowAlertDialog.reset();
        if (search) {
            AdDisplayHelper.showNextSearchInterstitial(activity, config.getAd_position_15(), true);
        } else {
            AdDisplayHelper.showNextHomeInterstitial(activity, config.getAd_position_9(), true);
        }
        // Ad loads answer on the main looper, so the dialog exists only after idle.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            return null;
        }
        String message = String.valueOf(shadowOf(dialog).getMessage());
        // Tapping the positive button closes the dialog; the idle and the assert confirm it is
        // gone before the next ad of the list is opened.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return message;
    }

    @Test
    public void interstitialsWalkTheRingPastCappedAndFailedEntries() {
        // The gate is set before the first call, because the ADSet interstitial below is expected
        // to show.
        AppPrefs.setLoadAdShow(1);
        assertEquals("广点通插屏广告", interstitial(false));
        assertEquals("5/1", lastReport());
        assertEquals("ADSet插屏广告", interstitial(false));
        // A null message means no dialog appeared; the following 1/0 report records this step as a
        // failed load.
        assertEquals(null, interstitial(false));
        assertEquals("1/0", lastReport());
        // The fourth call shows ADSet again rather than the first GDT entry; counters 72 and 107
        // then stand at 1 and 2.
        assertEquals("ADSet插屏广告", interstitial(false));
        assertEquals(1, AdNumShowDao.getInstance().getNum(72));
        assertEquals(2, AdNumShowDao.getInstance().getNum(107));
        // The search interstitial reads ad_position_15, a list apart from the home one at position
        // 9, and it bumps counter 181 once.
        assertEquals("穿山甲插屏广告", interstitial(true));
        assertEquals(1, AdNumShowDao.getInstance().getNum(181));
    }

    @Test
    public void searchFeedAdAppearsAndCloses() {
        // A bare frame receives the feed ad view as its first child.
        FrameLayout frame = new FrameLayout(activity);
        for (String ad : new String[]{"广点通信息流广告", "魔奇信息流广告"}) {
            AdDisplayHelper.showNextSearchFeedAd(activity, config.getAd_position_3(), null, null, null, null, frame);
            idle();
            assertEquals(ad, ((TextView) frame.getChildAt(0)).getText().toString());
            // Clicking the ad view removes it, so the frame is empty before the next loop round
            // adds the next ad from position 3.
            frame.getChildAt(0).performClick();
            assertEquals(0, frame.getChildCount());
        }
        // Each of the two feed ads was counted exactly once.
        assertEquals(1, AdNumShowDao.getInstance().getNum(18));
        assertEquals(1, AdNumShowDao.getInstance().getNum(19));
    }

    @Test
    public void rotationBannerSlidesShowTheirAds() {
        AppPrefs.setLoadAdShow(1);
        ArrayList<BannerView.Banner> slides = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three calls add three slides, each from the next entry of position 2; the slides are
            // only collected here, and nothing shows until BannerView receives them.
            AdDisplayHelper.showNextRotationBanner(activity, slides, config.getAd_position_2());
        }
        BannerView banner = new BannerView(activity);
        banner.setBanners(slides);
        // The slides' ads load on the looper after setBanners, so idle has to come before the
        // children are read.
        idle();
        String[] ads = {"魔奇信息流广告", "ADSet信息流广告", "广点通信息流广告"};
        for (int i = 0; i < 3; i++) {
            // Each banner child is a FrameLayout whose first child is the ad's TextView, in the
            // order the slides were added.
            assertEquals(ads[i], ((TextView) ((FrameLayout) banner.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        for (int counter : new int[]{4, 14, 101}) {
            assertEquals(1, AdNumShowDao.getInstance().getNum(counter));
        }
    }

    /** With every entry of a ring at its cap, the walk ends with nothing shown. */
    @Test
    public void ringsWithEveryEntryCappedShowNothing() {
        AppPrefs.setLoadAdShow(1);
        for (int i = 0; i < 3; i++) {
            // A num of 1 caps each entry at one show, and raising its counter to 1 below leaves
            // every entry already at its cap.
            serverEntry(2, i).addProperty("num", 1);
        }
        serverEntry(3, 0).addProperty("num", 1);
        serverEntry(3, 1).addProperty("num", 1);
        // Server edits reach config only through a fresh loadConfig.
        loadConfig();
        // Counters 4, 14 and 101 are the ones that rose for position 2 in the banner test, and 18
        // and 19 the ones that rose for position 3 in the feed test.
        for (int counter : new int[]{4, 14, 101, 18, 19}) {
            AdNumShowDao.getInstance().increase(counter);
        }
        FrameLayout frame = new FrameLayout(activity);
        AdDisplayHelper.showNextSearchFeedAd(activity, config.getAd_position_3(), null, null, null, null, frame);
        ArrayList<BannerView.Banner> slides = new ArrayList<>();
        AdDisplayHelper.showNextRotationBanner(activity, slides, config.getAd_position_2());
        idle();
        assertEquals(0, frame.getChildCount());
        // Neither the frame nor the slide list received anything.
        assertEquals(0, slides.size());
    }

    /** A GDT interstitial that was closed loads and shows again. */
    @Test
    public void gdtInterstitialShowsAgainAfterItClosed() {
        // The ad is built straight from entry() rather than from the config lists; the loop checks
        // that a second loadAd after a close shows a fresh dialog.
        GdtInterstitialAd ad = new GdtInterstitialAd(activity, entry(2, "809002"), 9);
        for (int i = 0; i < 2; i++) {
            ShadowAlertDialog.reset();
            ad.loadAd();
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("广点通插屏广告", String.valueOf(shadowOf(dialog).getMessage()));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    /** Opens a page with the server's ad config; the message of the interstitial it shows. */
    private Activity open(Class<? extends Activity> page) {
        ShadowAlertDialog.reset();
        // Restores the loaded config into AppApplication.adInfo before the page is built, so its
        // setup sees the server's config.
        AppApplication.adInfo = config;
        Activity opened = Robolectric.buildActivity(page).setup().get();
        idle();
        return opened;
    }

    /**
     * Expects a FrameLayout whose first child is a TextView, which is how the ad views in these
     * tests are laid out.
     */
    private static String adText(View frame) {
        return ((TextView) ((FrameLayout) frame).getChildAt(0)).getText().toString();
    }

    @Test
    public void mainPageShowsItsBannerAdAndInterstitial() {
        Activity main = open(MainActivity.class);
        // The first slide of the page's banner_ad shows the same first position-2 ad seen in
        // rotationBannerSlidesShowTheirAds.
        assertEquals("魔奇信息流广告", adText(((BannerView) main.findViewById(R.id.banner_ad)).getChildAt(0)));
        assertEquals("广点通插屏广告", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void searchPageShowsItsFeedAdAndInterstitial() {
        assertEquals("广点通信息流广告", adText(open(SearchContentVideoActivity.class).findViewById(R.id.fl_search_ad)));
        assertEquals("穿山甲插屏广告", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void minePageShowsItsInterstitial() {
        open(MineActivity.class);
        assertEquals("广点通插屏广告", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The page's interstitial was shown once, so counter 172 is 1.
        assertEquals(1, AdNumShowDao.getInstance().getNum(172));
    }
}
