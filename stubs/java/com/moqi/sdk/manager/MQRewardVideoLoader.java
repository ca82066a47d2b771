// Stand-in for the MoQi ad SDK's reward video: a non-empty ad id loads, an empty one fails; showing reports shown, reward and close at once (callbacks on the main looper).
package com.moqi.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.moqi.sdk.callback.RewardVideoADCallBack;

public class MQRewardVideoLoader {
    /** What the stand-ins report for an ad id that fills nothing (an empty one). */
    public static final int NO_AD = 40001;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adId;
    private RewardVideoADCallBack callBack;

    public MQRewardVideoLoader(Activity activity, String adId, MQRewardProperty property) {
        this.adId = adId;
    }

    public void setRewardVideoADCallBack(RewardVideoADCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAD() {
        main.post(() -> {
            if (adId == null || adId.isEmpty()) {
                callBack.onAdFail(NO_AD, "no ad for an empty id");
                return;
            }
            callBack.onADLoad();
            callBack.onVideoCached("");
        });
    }

    public void showAD(Activity activity) {
        main.post(() -> {
            callBack.onAdShow();
            callBack.onReward();
            callBack.onVideoComplete();
            callBack.onAdClose();
        });
    }

    public void onDestroy() {
    }
}
