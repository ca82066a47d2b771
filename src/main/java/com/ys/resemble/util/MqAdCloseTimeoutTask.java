/*
 * Fallback posted 8 s after an MqAdClickListener click. timedOut[0] is always set. While
 * handled[0] is still false, it closes the popup, cancels the handler's pending work, posts a
 * failed AdPlayResultEvent, reports the failure and destroys the loader.
 */
package com.ys.resemble.util;

import com.ys.resemble.event.AdPlayResultEvent;

import me.goldze.mvvmhabit.bus.RxBus;

class MqAdCloseTimeoutTask implements Runnable {
    final MqAdClickListener listener;
    MqAdCloseTimeoutTask(MqAdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.timedOut[0] = true;
        if (!listener.handled[0]) {
            if (listener.popupShown[0] && null != listener.popup && listener.popup.isShowing()) {
                listener.popup.animation.stop();
                listener.popup.dismiss();
            }
            // removeCallbacksAndMessages(null) clears every pending task on this Handler, so other
            // queued timeouts never run.
            listener.handler.removeCallbacksAndMessages(null);
            RxBus.getDefault().post(new AdPlayResultEvent(listener.playFlag, false));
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
            // Here the loader is destroyed last, after the report, whereas GdtAdCloseTimeoutTask
            // destroys its loader before posting the event.
            if (listener.loader != null) {
                listener.loader.onDestroy();
            }
        }
        if (null != listener.popup && listener.popup.isShowing()) {
            listener.popup.animation.stop();
            listener.popup.dismiss();
        }
    }
}
