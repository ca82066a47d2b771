package com.ys.resemble.util;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Closes the pop ten seconds after play and counts a failure unless reported was already set.
 */
class CacheVideoTimeoutTask implements Runnable {
    final CacheVideoClickListener outer;
    CacheVideoTimeoutTask( CacheVideoClickListener outer){this.outer = outer;}
    @Override
    public void run() {
        outer.timedOut[0] = true;
        outer.finished[0] = true;
        if (!outer.reported[0]) {
            ApiRequests.reportAdStatis(6, outer.adInfo.getAd_type(), outer.adInfo.getAd_source_id(),
                    5, outer.adInfo.getAd_id(), 1 ,outer.reportValue,outer.reportSubValue);
            int adMyDownloadNumFail = AppPrefs.getAdMyDownloadNumFail();
            // A value of 1 resets the counter to 0 and adds getAdDownloadNum downloads, e.g. 2 + 3
            // = 5; any other value is incremented.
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
        // The ad is released on every timeout, reported or not.
        if (outer.videoAd != null) {
            outer.videoAd.release();
        }
    }
}
