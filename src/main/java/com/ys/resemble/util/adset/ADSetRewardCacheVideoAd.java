// ADSet reward video: no SDK is named for ADSet, so this class is the plain ad stand-in itself.
package com.ys.resemble.util.adset;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ys.resemble.util.csjads.RewardCommonAdVideoCallBack;

/**
 * A non-empty ad id fills and an empty one fails through onError. loadAd loads the video and plays
 * it; play plays the cached one. Playing reports shown, reward verified, complete and closed at once.
 * Callbacks come on the main looper; release drops the callback.
 */
public class ADSetRewardCacheVideoAd {
    /** What this stand-in reports for an ad id that fills nothing (an empty one). */
    public static final int NO_AD = 30001;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Must not be null, since loadAd and play call isEmpty on it.
     */
    private final String adId;
    private RewardCommonAdVideoCallBack callback;

    public ADSetRewardCacheVideoAd(Activity activity, String adId) {
        this.adId = adId;
    }

    public void setCallback(RewardCommonAdVideoCallBack callback) {
        this.callback = callback;
    }

    public void loadAd() {
        main.post(() -> {
            // Cached is reported only when a callback is set and the id is non-empty; an empty id
            // reports nothing here.
            if (callback != null && !adId.isEmpty()) {
                callback.onRewardVideoCached();
            }
        });
        // play queues its task right after the cached notice. A load therefore gives cached first
        // and then the show sequence, or gives onError alone for an empty id.
        play();
    }

    public void play() {
        main.post(() -> {
            // The callback is checked when the task runs, so a release before then silences it.
            if (callback == null) {
                return;
            }
            if (adId.isEmpty()) {
                callback.onError(NO_AD);
                return;
            }
            // The four events always arrive in this fixed order within one task.
            callback.onRewardedAdShow();
            callback.onRewardVerify();
            callback.onVideoComplete();
            callback.onRewardedAdClosed();
        });
    }

    public void release() {
        // Tasks still queued after this find no callback and do nothing.
        callback = null;
    }
}
