package com.ys.resemble.util;

class RewardCacheTimeoutTask implements Runnable {
    final RewardCacheClickListener outer;
    RewardCacheTimeoutTask(RewardCacheClickListener outer){this.outer = outer;}
    @Override
    public void run() {
        outer.timedOut[0] = true;
        // Only while done is still false: dismiss the dialog the click opened, cancel pending
        // callbacks, free the ad and report code 10.
        if (!outer.done[0]) {
            if (outer.started[0]) {
                outer.loadingDialog.animation.stop();
                outer.loadingDialog.dismiss();
            }
            outer.handler.removeCallbacksAndMessages(null);
            if (outer.videoAd != null) {
                outer.videoAd.release();
            }
            ApiRequests.reportAdStatis(6, outer.adInfo.getAd_type(), outer.adInfo.getAd_source_id(), 10, outer.adInfo.getAd_id(), 1, 0,0);
        }
        // Covers the done case; after the dismiss above, isShowing is false and this is skipped.
        if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
            outer.loadingDialog.animation.stop();
            outer.loadingDialog.dismiss();
        }
    }
}
