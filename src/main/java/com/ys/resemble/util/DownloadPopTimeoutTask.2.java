package com.ys.resemble.util;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Runs once, ten seconds after a click, to close the pop and count a failed attempt unless
 * reported was already set.
 */
class DownloadPopTimeoutTask implements Runnable {
    final DownloadPopClickListener2 outer;
    DownloadPopTimeoutTask(DownloadPopClickListener2 outer){this.outer = outer;}
    @Override
    public void run() {
        outer.timedOut[0] = true;
        outer.dismissed[0] = true;
        if (!outer.reported[0]) {
            ApiRequests.reportAdStatis(6, outer.adInfo.getAd_type(), outer.adInfo.getAd_source_id(), 5, outer.adInfo.getAd_id(), 1,outer.reportValue,outer.reportSubValue);
            int adMyDownloadNumFail = AppPrefs.getAdMyDownloadNumFail();
            // Every second unreported timeout grants downloads: a counter of 0 becomes 1; at 1 it
            // resets to 0 and adds getAdDownloadNum, e.g. 3 + 5 = 8.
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
            // Passing null drops every pending callback on this handler, not just this task.
            outer.handler.removeCallbacksAndMessages(null);
        }
        if (outer.rewardHelper != null) {
            outer.rewardHelper.release();
        }
        ApiRequests.reportAdStatis(6, outer.adInfo.getAd_type(), outer.adInfo.getAd_source_id(), 5, outer.adInfo.getAd_id(), 1,outer.reportValue,outer.reportSubValue);
    }
}
