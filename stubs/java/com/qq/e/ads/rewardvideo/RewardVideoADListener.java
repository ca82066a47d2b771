// Stand-in for the GDT ad SDK's reward video listener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onVideoComplete();

    void onADShow();

    void onADExpose();

    void onADClose();

    void onError(AdError adError);

    void onADClick();

    void onReward(Map<String, Object> map);
}
