/*
 * Has the shape of a reward video loader for its callers: build it with an activity and an ad id,
 * set a RewardCommonAdVideoCallBack, then call loadAd and release.
 */
package com.ys.resemble.util.csjads;

import android.app.Activity;

/**
 * All methods are no-ops, so a stored callback never fires and loadAd shows nothing.
 */
public class CsjRewardVideoAd {


    public CsjRewardVideoAd(Activity context, String adId) {
    }

    public RewardCommonAdVideoCallBack callback;

    public void setCallback(RewardCommonAdVideoCallBack callback) {
        this.callback = callback;
    }


    public void loadAd() {

    }

    public void release() {

    }


}
