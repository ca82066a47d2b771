// Stand-in for the MoQi ad SDK's reward video callback.
package com.moqi.sdk.callback;

public interface RewardVideoADCallBack {
    void onADLoad();

    void onVideoCached(String oaid);

    void onAdShow();

    void onVideoComplete();

    void onAdClick();

    void onAdClose();

    void onAdFail(int code, String msg);

    void onReward();
}
