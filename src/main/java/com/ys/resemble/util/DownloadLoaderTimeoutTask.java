package com.ys.resemble.util;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Fires 9000 ms after a click made while the ad was not ready.
 */
class DownloadLoaderTimeoutTask implements Runnable {
    final DownloadLoaderClickListener outer;
    DownloadLoaderTimeoutTask(DownloadLoaderClickListener outer){this.outer = outer;}
    @Override
    public void run() {
        outer.finished[0] = true;
        outer.timedOut[0] = true;
        // If the ad never became ready, every second such timeout resets the fail counter to 0 and
        // grants getAdDownloadNum downloads.
        if (!outer.adReady[0]) {
            int adMyDownloadNumFail = AppPrefs.getAdMyDownloadNumFail();
            if (adMyDownloadNumFail == 1) {
                AppPrefs.setAdMyDownloadNumFail(0);
                ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
            } else {
                AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
            }

        }
        if (outer.pop != null && outer.pop.isShowing()) {
            if (outer.pop.animation != null) {
                outer.pop.animation.stop();
            }
            outer.pop.dismiss();
        }
        if (outer.handler != null) {
            outer.handler.removeCallbacksAndMessages(null);
        }
        // Reported on every timeout, ready or not.
        ApiRequests.reportAdStatis(6, outer.adInfo.getAd_type(), outer.adInfo.getAd_source_id(), 5, outer.adInfo.getAd_id(), 1,outer.reportValue,outer.reportSubValue);
    }
}
