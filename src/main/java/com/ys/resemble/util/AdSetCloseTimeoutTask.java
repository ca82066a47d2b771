/*
 * Fallback posted 12 s after an AdSetClickListener click. It follows the same steps as the other
 * close timeouts but releases the ADSetRewardCacheVideoAd rather than a loader. timedOut[0] is set
 * first and unconditionally. The popup teardown, event, release and report run only while
 * handled[0] is still false.
 */
package com.ys.resemble.util;

import com.ys.resemble.event.AdPlayResultEvent;

import me.goldze.mvvmhabit.bus.RxBus;

class AdSetCloseTimeoutTask implements Runnable {
    final AdSetClickListener listener;
    AdSetCloseTimeoutTask(AdSetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.timedOut[0] = true;
        if (!listener.handled[0]) {
            if (listener.popupShown[0]) {
                listener.popup.animation.stop();
                listener.popup.dismiss();
            }
            // Cancels all pending work on this Handler, including further timeouts queued by
            // repeated clicks.
            listener.handler.removeCallbacksAndMessages(null);
            RxBus.getDefault().post(new AdPlayResultEvent(listener.playFlag, false));
            if (listener.adSet != null) {
                listener.adSet.release();
            }
            // Both branches send the same report except for the fourth argument, which is 13 when
            // playFlag is set and 4 otherwise.
            if (listener.playFlag) {
                int adType = listener.adInfo.getAd_type();
                int sourceId = listener.adInfo.getAd_source_id();
                int adId = listener.adInfo.getAd_id();
                ApiRequests.reportAdStatis(6, adType, sourceId, 13, adId, 1, listener.sourceType, listener.sourceId);
            } else {
                int adType = listener.adInfo.getAd_type();
                int sourceId = listener.adInfo.getAd_source_id();
                int adId = listener.adInfo.getAd_id();
                ApiRequests.reportAdStatis(6, adType, sourceId, 4, adId, 1, listener.sourceType, listener.sourceId);
            }
        }
        if (null != listener.popup && listener.popup.isShowing()) {
            listener.popup.animation.stop();
            listener.popup.dismiss();
        }
    }
}
