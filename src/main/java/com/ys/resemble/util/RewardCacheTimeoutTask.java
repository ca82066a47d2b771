/*
 * Fires 10 s after RewardCacheClickListener starts playback and sets timedOut. If done is still
 * false, it closes the dialog opened by the click, clears the handler's queue, releases the video
 * and reports status 6/10. A dialog still showing is closed afterwards in either case.
 */
package com.ys.resemble.util;

class RewardCacheTimeoutTask implements Runnable {
    final RewardCacheClickListener listener;
    RewardCacheTimeoutTask(RewardCacheClickListener listener){this.listener = listener;}
    @Override
    public void run() {
        listener.timedOut[0] = true;
        if (!listener.done[0]) {
            if (listener.started[0]) {
                listener.loadingDialog.animation.stop();
                listener.loadingDialog.dismiss();
            }
            listener.handler.removeCallbacksAndMessages(null);
            if (listener.videoAd != null) {
                listener.videoAd.release();
            }
            // The last two arguments are fixed at 0 because this listener holds no report values.
            ApiRequests.reportAdStatis(6, listener.adInfo.getAd_type(), listener.adInfo.getAd_source_id(), 10, listener.adInfo.getAd_id(), 1, 0,0);
        }
        if (listener.loadingDialog != null && listener.loadingDialog.isShowing()) {
            listener.loadingDialog.animation.stop();
            listener.loadingDialog.dismiss();
        }
    }
}
