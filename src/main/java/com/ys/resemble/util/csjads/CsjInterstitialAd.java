/*
 * Loads a CSJ full-screen video ad for one placement and shows it as soon as it arrives. loadAd
 * asks the SDK with the entry's sdk_ad_id as the code id. The load listener either reports the
 * error, or raises the placement's counter, reports the load, attaches an interaction listener and
 * shows the ad on the same activity. Every report carries the entry's ad type, its source id and
 * the placement.
 */
package com.ys.resemble.util.csjads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.od.init.AdNativeFactory;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.ApiRequests;

/**
 * 类描述: 穿山甲插屏广告（全屏视频）
 */
public class CsjInterstitialAd {

    /** Placement to the CSJ counter it raises when the ad loads: home, search, mine, channel, rank. */
    private static final int[][] COUNTERS = {{9, 71}, {15, 181}, {16, 171}, {17, 161}, {18, 151}};
    /**
     * Used both to create the ad loader and to show the loaded ad.
     */
    private final Activity activity;
    /**
     * Placement id: picks the row in COUNTERS and goes out with every report.
     */
    private final int position;

    public CsjInterstitialAd(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /** Loads and shows the full-screen ad; without an ad loader (SDK not ready) nothing happens. */
    public void loadAd(AdInfoDetailEntry adInfo) {
        TTAdNative adNative = AdNativeFactory.create(activity);
        if (adNative == null) {
            return;
        }
        // Each call builds a new slot and a new listener, and nothing keeps an ad from an earlier
        // call.
        adNative.loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(adInfo.getSdk_ad_id()).build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Status 1 carries the SDK error code where other reports carry the ad id; no
                // counter rises.
                ApiRequests.reportAdStatis(1, adInfo.getAd_type(), adInfo.getAd_source_id(), position, code, 0, 0, 0);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The counter rises on load, before the ad shows; placements 20 and 22 have no row
                // here and raise nothing.
                for (int[] counter : COUNTERS) {
                    if (counter[0] == position) {
                        AdNumShowDao.getInstance().increase(counter[1]);
                    }
                }
                ApiRequests.reportAdStatis(4, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
                // Attached before showFullScreenVideoAd so that this ad's events reach the
                // reports: 2 on show, 3 on bar click, 5 on close.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        ApiRequests.reportAdStatis(2, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ApiRequests.reportAdStatis(3, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
                    }

                    @Override
                    public void onAdClose() {
                        ApiRequests.reportAdStatis(5, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
                    }

                    // Completion and skipping are not reported.
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
