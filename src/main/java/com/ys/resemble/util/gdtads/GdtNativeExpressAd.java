/*
 * Loads one GDT template-rendered native ad into a given FrameLayout and passes its events to a
 * MyNativeExpressAdCallback. loadAd stores the container and requests one ad 340 wide with
 * automatic height. onADLoaded then swaps the returned view into the container, renders it and
 * reports success. Exposure, click, close and no-ad events reach the callback only when one is
 * set. destroy releases the current view and drops the callback and the loader.
 */
package com.ys.resemble.util.gdtads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.ys.resemble.entity.AdInfoDetailEntry;

import java.util.List;

/**
 * 广点通：模板渲染原生广告
 */
public class GdtNativeExpressAd {

    private Context context;
    private NativeExpressAD nativeExpressAd;
    public NativeExpressADView adView;
    public FrameLayout container;
    public MyNativeExpressAdCallback callback;

    public GdtNativeExpressAd(Context context) {
        this.context = context;
    }

    public void loadAd(FrameLayout layout, AdInfoDetailEntry entry) {
        this.container = layout;
        // ADSize.AUTO_HEIGHT leaves the height to the SDK. Each call builds a new loader,
        // replacing the previous reference.
        nativeExpressAd = new NativeExpressAD(context, new ADSize(340, ADSize.AUTO_HEIGHT), entry.getSdk_ad_id(), listener);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAd.setVideoOption(option);
        // Requests a single ad, so onADLoaded only ever uses the first view in the list.
        nativeExpressAd.loadAD(1);
    }

    /**
     * Events that arrive after this reach no callback, because the callback is cleared here.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (callback!=null){
            callback=null;
        }
        if (nativeExpressAd!=null){
            nativeExpressAd=null;
        }
    }

    public void setCallback(MyNativeExpressAdCallback callback) {
        this.callback = callback;
    }


    public NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (list != null && list.size() > 0) {
                // Old views are removed, and the previous ad view destroyed, so that only one ad
                // view stays in the container when loading again.
                if (container != null) {
                    container.removeAllViews();
                }
                if (adView != null) {
                    adView.destroy();
                }
                // The new view is attached before render is called, and onSuccess fires right
                // after render without waiting for onRenderSuccess, which does nothing here.
                adView = list.get(0);
                container.addView(adView);
                adView.render();
                if (callback!=null){
                    callback.onSuccess();
                }
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Log.i("AdLog", "广告曝光onExposed: ");
            if (callback!=null){
                callback.onAdShow();
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            Log.i("AdLog", "广告点击: ");
            if (callback!=null){
                callback.onADClick();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // The closed view is destroyed, but it is neither removed from the container nor
            // cleared from adView.
            if (nativeExpressADView!=null){
                nativeExpressADView.destroy();
            }
            if (callback!=null){
                callback.onADClose();
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i("AdLog", "广告失败: "+adError.getErrorCode());
            if (callback!=null){
                // Only the numeric error code is passed on, not the message.
                callback.onError(adError.getErrorCode());
            }
        }
    };


}
