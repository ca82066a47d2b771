// Stand-in for the GDT ad SDK's splash: a non-empty ad id shows a text in the container, then dismisses; an empty one fails (callbacks on the main looper).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String adId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String adId, SplashADListener listener) {
        this.activity = activity;
        this.adId = adId;
        this.listener = listener;
    }

    /**
     * Dismisses right after presenting; GDT's splash stays until its countdown ends or is skipped.
     */
    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for an empty id"));
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("广点通开屏广告");
            container.addView(ad);
            listener.onADPresent();
            listener.onADDismissed();
        });
    }
}
