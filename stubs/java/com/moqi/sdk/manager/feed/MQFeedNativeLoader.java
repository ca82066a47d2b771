// Stand-in for the MoQi ad SDK's feed ad: a non-empty ad id fills a text view (a tap closes it), an empty one fails (callbacks on the main looper).
package com.moqi.sdk.manager.feed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.moqi.sdk.callback.FeedNativeAdCallBack;
import com.moqi.sdk.manager.MQNativeAd;
import com.moqi.sdk.manager.MQRewardVideoLoader;

public class MQFeedNativeLoader {
    private final Activity activity;
    private final String adId;
    private FeedNativeAdCallBack callBack;

    public MQFeedNativeLoader(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void setNativeAdCallBack(FeedNativeAdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                callBack.onAdFail(MQRewardVideoLoader.NO_AD, "no ad for an empty id");
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("魔奇信息流广告");
            ad.setOnClickListener(v -> callBack.onAdClose());
            callBack.onAdCached(new MQNativeAd(ad));
            callBack.onAdShow();
        });
    }
}
