// Stand-in for the GDT ad SDK's interstitial: a non-empty ad id fills and renders, an empty one fails; show() opens a dialog whose button closes it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String adId;
    private final UnifiedInterstitialADListener listener;
    private AlertDialog dialog;

    public UnifiedInterstitialAD(Activity activity, String adId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    /**
     * Ignores the option; GDT applies it to video ads.
     */
    public void setVideoOption(VideoOption option) {
    }

    /** Callbacks come on the main looper. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for an empty id"));
                return;
            }
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity).setMessage("广点通插屏广告").setPositiveButton("关闭", null)
                .setOnDismissListener(d -> listener.onADClosed()).show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Frees nothing; GDT's destroy releases the ad.
     */
    public void destroy() {
    }
}
