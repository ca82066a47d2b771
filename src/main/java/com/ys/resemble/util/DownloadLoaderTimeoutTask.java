/*
 * Ends the 9-second wait started by DownloadLoaderClickListener. It sets the shared finished and
 * timedOut flags. It advances the stored failure counter only if the ad never became ready. It
 * then closes the popup and clears the handler's queue.
 */
package com.ys.resemble.util;

import me.goldze.mvvmhabit.utils.ToastUtils;

class DownloadLoaderTimeoutTask implements Runnable {
    final DownloadLoaderClickListener listener;
    DownloadLoaderTimeoutTask(DownloadLoaderClickListener listener){this.listener = listener;}
    @Override
    public void run() {
        listener.finished[0] = true;
        listener.timedOut[0] = true;
        if (!listener.adReady[0]) {
            int adMyDownloadNumFail = AppPrefs.getAdMyDownloadNumFail();
            // Same alternating counter as the cached-video task. From 0 a timeout stores 1. The
            // next one resets it to 0 and credits getAdDownloadNum() extra downloads.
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
            listener.handler.removeCallbacksAndMessages(null);
        }
        // Unlike the counter step, this 6/5 report is sent whether or not adReady is true.
        ApiRequests.reportAdStatis(6, listener.adInfo.getAd_type(), listener.adInfo.getAd_source_id(), 5, listener.adInfo.getAd_id(), 1,listener.reportValue,listener.reportSubValue);
    }
}
