/*
 * Ends the 6-second wait of RewardVideoClickListener by setting timedOut. If the ad is still not
 * ready, it closes the dialog the click opened, calls onDestroy on the loader, clears the
 * handler's queue and reports status 6/10. Any dialog still showing is closed afterwards.
 */
package com.ys.resemble.util;

class RewardVideoTimeoutTask implements Runnable {
    final RewardVideoClickListener listener;
    RewardVideoTimeoutTask(RewardVideoClickListener listener){this.listener = listener;}
    @Override
    public void run() {
        listener.timedOut[0] = true;
        if (!listener.adReady[0]) {
            if (listener.clicked[0] && listener.loadingDialog != null && listener.loadingDialog.isShowing()) {
                listener.loadingDialog.animation.stop();
                listener.loadingDialog.dismiss();
            }
            // loader and handler are used without null checks, unlike loadingDialog.
            listener.loader.onDestroy();
            listener.handler.removeCallbacksAndMessages(null);
            ApiRequests.reportAdStatis(6, listener.adInfo.getAd_type(), listener.adInfo.getAd_source_id(), 10, listener.adInfo.getAd_id(),1,listener.reportValue,listener.reportSubValue);
        }
        // Covers a dialog still open when adReady is true, which the branch above leaves alone.
        if (listener.loadingDialog != null && listener.loadingDialog.isShowing()) {
            listener.loadingDialog.animation.stop();
            listener.loadingDialog.dismiss();
        }
    }
}
