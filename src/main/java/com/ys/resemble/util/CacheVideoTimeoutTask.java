/*
 * Runs when a cached-video click has waited 10 seconds. It sets the shared timedOut and finished
 * flags. Unless reported is already true, it sends status report 6/5 and advances a stored failure
 * counter. It then stops and dismisses the popup, clears the handler's queue and releases the
 * video ad.
 */
package com.ys.resemble.util;

import me.goldze.mvvmhabit.utils.ToastUtils;

class CacheVideoTimeoutTask implements Runnable {
    final CacheVideoClickListener listener;
    CacheVideoTimeoutTask( CacheVideoClickListener listener){this.listener = listener;}
    @Override
    public void run() {
        listener.timedOut[0] = true;
        listener.finished[0] = true;
        // Both the report and the counter step are skipped when reported is already true.
        if (!listener.reported[0]) {
            ApiRequests.reportAdStatis(6, listener.adInfo.getAd_type(), listener.adInfo.getAd_source_id(),
                    5, listener.adInfo.getAd_id(), 1 ,listener.reportValue,listener.reportSubValue);
            int adMyDownloadNumFail = AppPrefs.getAdMyDownloadNumFail();
            // The counter alternates between 0 and 1. Starting from 0, the first timeout stores 1.
            // The second resets it to 0, shows a toast with getAdDownloadNum(), and adds that
            // number to getAdMyDownloadNum().
            if (adMyDownloadNumFail == 1) {
                AppPrefs.setAdMyDownloadNumFail(0);
                ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
            } else {
                AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
            }
        }
        if (listener.pop != null && listener.pop.isShowing()) {
            if (listener.pop.animation != null) {
                listener.pop.animation.stop();
            }
            listener.pop.dismiss();
        }
        if (listener.handler != null) {
            // Passing null removes every pending callback and message on this handler, not only
            // this task.
            listener.handler.removeCallbacksAndMessages(null);
        }
        if (listener.videoAd != null) {
            listener.videoAd.release();
        }
    }
}
