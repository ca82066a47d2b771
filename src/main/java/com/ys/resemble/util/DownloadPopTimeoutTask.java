package com.ys.resemble.util;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Runs 10 s after the popup expands. Unlike the other timeouts it always cleans up, and sets
 * handled[0] itself.
 */
class DownloadPopTimeoutTask implements Runnable {
    final DownloadPopClickListener listener;
    DownloadPopTimeoutTask(DownloadPopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.timedOut[0] = true;
        listener.handled[0] = true;
        if (!listener.adReady[0]) {
            int adType = listener.adInfo.getAd_type();
            int sourceId = listener.adInfo.getAd_source_id();
            int adId = listener.adInfo.getAd_id();
            ApiRequests.reportAdStatis(6, adType, sourceId, 5, adId, 1, listener.sourceType, listener.sourceId);
            // 加载广告失败
            if (AppPrefs.getAdMyDownloadNumFail() == 1) {
                // The fail counter alternates 0 and 1: every second failure resets it and adds
                // AdDownloadNum. E.g. AdDownloadNum 3, MyDownloadNum 2: the first failure sets the
                // counter to 1, the second resets it and makes MyDownloadNum 5.
                AppPrefs.setAdMyDownloadNumFail(0);
                ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
            } else {
                AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
            }
        }
        if (null != listener.popup && listener.popup.isShowing()) {
            if (null != listener.popup.animation) {
                listener.popup.animation.stop();
            }
            listener.popup.dismiss();
        }
        // Destroyed even when adReady[0] was true.
        if (null != listener.loader) {
            listener.loader.destroy();
        }
        if (null != listener.handler) {
            listener.handler.removeCallbacksAndMessages(null);
        }
        int adType = listener.adInfo.getAd_type();
        int sourceId = listener.adInfo.getAd_source_id();
        int adId = listener.adInfo.getAd_id();
        ApiRequests.reportAdStatis(6, adType, sourceId, 5, adId, 1, listener.sourceType, listener.sourceId);
    }
}
