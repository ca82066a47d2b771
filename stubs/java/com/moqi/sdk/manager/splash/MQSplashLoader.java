// Stand-in for the MoQi ad SDK's splash: a non-empty ad id shows a text in the container, then closes; an empty one fails (callbacks on the main looper).
package com.moqi.sdk.manager.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moqi.sdk.callback.SplashAdCallBack;
import com.moqi.sdk.manager.MQRewardVideoLoader;

public class MQSplashLoader {
    private final Activity activity;
    private final String adId;
    private final ViewGroup container;
    private final SplashAdCallBack callBack;

    public MQSplashLoader(Activity activity, String adId, ViewGroup container, SplashAdCallBack callBack) {
        this.activity = activity;
        this.adId = adId;
        this.container = container;
        this.callBack = callBack;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                callBack.onAdFail(MQRewardVideoLoader.NO_AD, "no ad for an empty id");
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("魔奇开屏广告");
            container.addView(ad);
            callBack.onAdShow();
            callBack.onAdClose();
        });
    }
}
