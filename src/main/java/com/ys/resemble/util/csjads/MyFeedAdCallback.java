/*
 * Feed ad events: loaded, shown, clicked, closed, or failed with a code.
 */
package com.ys.resemble.util.csjads;

/**
 * 信息流广告回调
 */
public interface MyFeedAdCallback {
    void onAdShow();

    void onAdLoaded();

    void onADClick();

    void onADClose();

    void onAdLoadedFail(int code);
}
