/*
 * Reward video events, from load errors and caching through show, reward, click, skip and close.
 */
package com.ys.resemble.util.csjads;

/**
 * 激励视频回调
 */
public interface RewardCommonAdVideoCallBack {
    void onError(int code);

    void onRewardVideoCached();

    void onRewardedAdShow();

    void onRewardVerify();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onRewardClick();

    void onSkippedVideo();
}
