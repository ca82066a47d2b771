// Stand-in for the MoQi ad SDK's feed ad callback (the SDK is not served by any registry here).
package com.moqi.sdk.callback;

import com.moqi.sdk.manager.MQNativeAd;

public interface FeedNativeAdCallBack {
    void onAdCached(MQNativeAd ad);

    void onAdFail(int code, String msg);

    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onVideoStartPlay();

    void onVideoPlayComplete();
}
