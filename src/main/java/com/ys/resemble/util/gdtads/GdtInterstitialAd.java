/*
 * Loads and shows a GDT unified interstitial ad for one placement and reports each stage of its
 * lifecycle. loadAd builds the ad with the shared listener, and the listener shows it once
 * rendered. On a cached video the listener adds one to a stored count chosen by position. Each
 * event goes to ApiRequests.reportAdStatis with its own event code. close runs on no-ad, render
 * failure and closing; it releases the ad and clears the field, so a later loadAd starts from
 * nothing.
 */
package com.ys.resemble.util.gdtads;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.ApiRequests;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 类描述: 广点通插屏广告
 */
public class GdtInterstitialAd {

    private UnifiedInterstitialAD interstitialAd;
    private Activity activity;
    private AdInfoDetailEntry adInfo;
    /**
     * Placement id, used both to pick the stored counter in onVideoCached and as a field of every
     * report.
     */
    private int position;

    public GdtInterstitialAd(Activity activity, AdInfoDetailEntry adInfo, int position) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.position = position;
    }

    /**
     * The null check lets close run more than once without error, since several listener callbacks
     * call it.
     */
    public void close() {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }

    }


    /**
     * A new UnifiedInterstitialAD is built on every call, the previous one destroyed, and it is
     * shown only from onRenderSuccess.
     */
    public void loadAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Concatenating with an empty string turns the SDK ad id into the String the constructor
        // takes.
        interstitialAd = new UnifiedInterstitialAD(activity, adInfo.getSdk_ad_id() + "", listener);
        // Videos auto-play muted, with autoplay policy 1.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.loadAD();
    }

    /**
     * A field initialiser, so it exists before any loadAd call. It is shared by every ad that
     * loadAd builds, and its callbacks read the position and adInfo given to the constructor.
     */
    private UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            KLog.e("AdLog","gdt接收onADReceive");
        }

        @Override
        public void onVideoCached() {
            Log.i("AdLog","gdt接收onVideoCached");
            // Each listed position maps to one stored counter, which is read, increased by one and
            // written back. For example, position 9 reads getNum(72) and stores that plus one
            // through updateInterstitialHomeGDT. Any other position changes no count but is still
            // reported below.
            if (position == 9) {
                AdNumShowDao.getInstance().updateInterstitialHomeGDT(AdNumShowDao.getInstance().getNum(72) + 1);
            } else if (position == 18) {
                AdNumShowDao.getInstance().updateInterstitialRankGDT(AdNumShowDao.getInstance().getNum(152) + 1);
            } else if (position == 17) {
                AdNumShowDao.getInstance().updateInterstitialChannelGDT(AdNumShowDao.getInstance().getNum(162) + 1);
            } else if (position == 16) {
                AdNumShowDao.getInstance().updateInterstitialMineGDT(AdNumShowDao.getInstance().getNum(172) + 1);
            } else if (position == 15) {
                AdNumShowDao.getInstance().updateInterstitialSearchGDT(AdNumShowDao.getInstance().getNum(182) + 1);
            }
            // The first argument names the event in this listener: 4 for a cached video, 1 for no
            // ad, 2 for exposure, 3 for a click and 5 for closing.
            ApiRequests.reportAdStatis(4, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
        }

        @Override
        public void onNoAD(AdError adError) {
            close();
            Log.i("AdLog","gdt错误onNoAD"+ adError.getErrorMsg());
            // On failure the SDK error code takes the place of the ad id, and the sixth argument
            // is 0 where the other reports pass 1.
            ApiRequests.reportAdStatis(1, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adError.getErrorCode(), 0, 0, 0);
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {
            Log.i("AdLog","gdt接收onADExposure");
            ApiRequests.reportAdStatis(2, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
        }

        @Override
        public void onADClicked() {
            ApiRequests.reportAdStatis(3, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            Log.i("AdLog","gdt关闭onADClosed");
            // The ad is released before the close report, so a later loadAd builds a fresh one.
            close();
            ApiRequests.reportAdStatis(5, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
        }

        @Override
        public void onRenderSuccess() {
            Log.i("AdLog","gdt加载onRenderSuccess");
            // Skips showing when close has already cleared the ad.
            if (interstitialAd != null) {
                interstitialAd.show();
            }
        }

        @Override
        public void onRenderFail() {
            Log.i("AdLog","gdt加载onRenderFail");
            close();
        }


    };





}
