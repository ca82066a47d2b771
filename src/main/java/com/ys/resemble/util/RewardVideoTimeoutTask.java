package com.ys.resemble.util;

class RewardVideoTimeoutTask implements Runnable {
    final RewardVideoClickListener outer;
    RewardVideoTimeoutTask(RewardVideoClickListener outer){this.outer = outer;}
    @Override
    public void run() {
        outer.timedOut[0] = true;
        // Nothing to clean up when the ad became ready; otherwise dismiss the dialog, destroy the
        // loader, cancel callbacks and report code 10.
        if (!outer.adReady[0]) {
            if (outer.clicked[0] && outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
                outer.loadingDialog.animation.stop();
                outer.loadingDialog.dismiss();
            }
            outer.loader.onDestroy();
            outer.handler.removeCallbacksAndMessages(null);
            ApiRequests.reportAdStatis(6, outer.adInfo.getAd_type(), outer.adInfo.getAd_source_id(), 10, outer.adInfo.getAd_id(),1,outer.reportValue,outer.reportSubValue);
        }
        // Catches a dialog still open when the ad was ready.
        if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
            outer.loadingDialog.animation.stop();
            outer.loadingDialog.dismiss();
        }
    }
}
