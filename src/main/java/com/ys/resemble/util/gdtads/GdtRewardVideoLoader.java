/*
 * Wraps a GDT reward video ad and passes each of its events to a TableScreenLoadCallback. The
 * constructor creates the RewardVideoAD with the listener field, which is already set because
 * field initialisers run before the constructor body. Loading and showing are left to callers
 * through the public rewardVideoAd field. Each event is dropped when no callback is set, and
 * destroy clears the ad, the listener and the callback.
 */
package com.ys.resemble.util.gdtads;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 类描述: 广点通激励视频
 */
public class GdtRewardVideoLoader {

    public RewardVideoAD rewardVideoAd;
    public TableScreenLoadCallback callback;

    public GdtRewardVideoLoader(Context context, String id) {
        Log.i("AdLog","id为："+id);
        // The ad receives the listener the field holds at this point, so clearing the field later
        // in destroy does not change what the ad was given.
        rewardVideoAd =new RewardVideoAD(context, id, listener);
    }

    /**
     * Only drops references: nothing is called on the ad itself.
     */
    public void destroy(){
       if (rewardVideoAd!=null){
           rewardVideoAd=null;
       }
       if (listener!=null){
           listener=null;
       }
       if (callback!=null){
           callback=null;
       }
    }



    public void setCallback(TableScreenLoadCallback callback) {
        this.callback = callback;
    }

    public RewardVideoADListener listener=new RewardVideoADListener() {

        @Override
        public void onADLoad() {
            Log.i("AdLog","onADLoad");
        }

        //  视频素材缓存完成的回调
        @Override
        public void onVideoCached() {
            Log.i("AdLog","onVideoCached");
            if (callback != null) {
                callback.onVideoCached();
            }
        }

        //  视频广告播放完成后的回调
        @Override
        public void onVideoComplete() {
            if (callback != null) {
                callback.onVideoComplete();
            }
        }

        @Override
        public void onADShow() {
            Log.i("AdLog","onADShow");
            if (callback != null) {
                callback.onAdShow();
            }
        }

        @Override
        public void onADExpose() {
            Log.i("AdLog","onADExpose");
            if (callback != null) {
                callback.onADExpose();
            }
        }

        // 视频播放页关闭的回调。
        @Override
        public void onADClose() {
            if (callback != null) {
                callback.onADClose();
            }
        }

        @Override
        public void onError(AdError adError) {
            Log.i("AdLog","onError");
            if (callback != null) {
                // The whole SDK AdError is passed through, not just its code.
                callback.onError(adError);
            }
        }

        @Override
        public void onADClick() {
            if (callback != null) {
                callback.onADClick();
            }
        }

        //用户已获得观看激励视频奖励的回调
        @Override
        public void onReward(Map<String, Object> map) {
            // The reward map is not passed on, so the callback only learns that a reward was
            // granted.
            if (callback != null) {
                callback.onReward();
            }
        }
    };

}
