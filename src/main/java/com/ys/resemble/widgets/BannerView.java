/*
 * Builds a ViewFlipper slide show out of Banner entries. setBanners clears the old slides, adds
 * one empty FrameLayout per Banner in list order, and hands that frame to each loader the Banner
 * carries. Flipping starts straight away, so an MQ slide stays empty until the SDK reports its ad
 * cached, and a Banner with no loader stays an empty frame.
 */
package com.ys.resemble.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.moqi.sdk.callback.FeedNativeAdCallBack;
import com.moqi.sdk.manager.MQNativeAd;
import com.moqi.sdk.manager.feed.MQFeedNativeLoader;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.adset.ADSetFeedAd;
import com.ys.resemble.util.csjads.FeedAdController;
import com.ys.resemble.util.gdtads.GdtNativeExpressAd;

import java.util.List;

/**
 * 轮播图: shows its slides in turn; an ad slide loads the ad of its source into its own frame.
 */
public class BannerView extends ViewFlipper {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces every slide; an empty list leaves the flipper with no children, and startFlipping
     * is still called.
     */
    public void setBanners(List<Banner> banners) {
        removeAllViews();
        for (Banner banner : banners) {
            FrameLayout slide = new FrameLayout(getContext());
            // The slide is attached before any loader gets it, so each ad lands in a frame that is
            // already in the flipper at its list position.
            addView(slide);
            // The checks are independent: a Banner holding several loaders has all of them fill
            // the same slide.
            if (banner.feedAdController != null) {
                banner.feedAdController.bindContainer(slide, banner.adInfoDetailEntry);
            }
            if (banner.gdtNativeExpressAd != null) {
                banner.gdtNativeExpressAd.loadAd(slide, banner.adInfoDetailEntry);
            }
            if (banner.adSetFeedAd != null) {
                banner.adSetFeedAd.loadAd(slide, banner.adInfoDetailEntry);
            }
            if (banner.mqFeedNativeLoader != null) {
                // Only onAdCached acts, by adding the ad's view to this slide; after a failure the
                // slide stays empty.
                banner.mqFeedNativeLoader.setNativeAdCallBack(new FeedNativeAdCallBack() {
                    @Override
                    public void onAdCached(MQNativeAd ad) {
                        slide.addView(ad.getADView());
                    }

                    @Override
                    public void onAdFail(int code, String msg) {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onVideoStartPlay() {
                    }

                    @Override
                    public void onVideoPlayComplete() {
                    }
                });
                // The callback is set before loadAd so that it is in place whenever the ad comes
                // back.
                banner.mqFeedNativeLoader.loadAd();
            }
        }
        // Starts once every slide exists and uses the flipper's current interval and animations.
        startFlipping();
    }

    /**
     * One slide: the ad entry and the loader of its source (the others null).
     */
    public static class Banner {
        /**
         * Passed unchanged to whichever loader is set; setBanners does not read it itself.
         */
        public final AdInfoDetailEntry adInfoDetailEntry;
        /**
         * A non-null loader is one that setBanners calls; null loaders are skipped.
         */
        public final FeedAdController feedAdController;
        public final GdtNativeExpressAd gdtNativeExpressAd;
        public final MQFeedNativeLoader mqFeedNativeLoader;
        public final ADSetFeedAd adSetFeedAd;

        public Banner(AdInfoDetailEntry adInfoDetailEntry, FeedAdController feedAdController, GdtNativeExpressAd gdtNativeExpressAd,
                      MQFeedNativeLoader mqFeedNativeLoader, ADSetFeedAd adSetFeedAd, String title, String imageUrl, String linkUrl,
                      boolean isAd, boolean isSdkAd) {
            this.adInfoDetailEntry = adInfoDetailEntry;
            this.feedAdController = feedAdController;
            this.gdtNativeExpressAd = gdtNativeExpressAd;
            this.mqFeedNativeLoader = mqFeedNativeLoader;
            this.adSetFeedAd = adSetFeedAd;
        }
    }
}
