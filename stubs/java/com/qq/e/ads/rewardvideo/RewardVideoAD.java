// Stand-in for the GDT ad SDK's reward video: a non-empty ad id loads, an empty one fails; showing reports shown, reward and close at once (callbacks on the main looper).
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String adId, RewardVideoADListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onError(new AdError(AdError.NO_AD, "no ad for an empty id"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Fires show, reward and close at once; GDT first plays the video.
     */
    public void showAD() {
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public void showAD(Activity activity) {
        showAD();
    }
}
