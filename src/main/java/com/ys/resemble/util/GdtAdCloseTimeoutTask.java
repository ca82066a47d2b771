/*
 * Fallback posted 8 s after a GdtAdClickListener click. It marks the attempt timed out. When no
 * result was recorded in handled[0], it closes the popup, destroys the loader, cancels the
 * handler's pending work, posts a failed AdPlayResultEvent and reports the failure.
 */
package com.ys.resemble.util;

import com.ys.resemble.event.AdPlayResultEvent;

import me.goldze.mvvmhabit.bus.RxBus;

class GdtAdCloseTimeoutTask implements Runnable {
    final GdtAdClickListener listener;
    GdtAdCloseTimeoutTask(GdtAdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.timedOut[0] = true;
        if (!listener.handled[0]) {
            // Unlike the cached-video and popup-helper timeouts, this dismiss also checks that the
            // popup exists and is showing.
            if (listener.popupShown[0] && null != listener.popup && listener.popup.isShowing()) {
                listener.popup.animation.stop();
                listener.popup.dismiss();
            }
            if (null != listener.loader) {
                listener.loader.destroy();
            }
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
        }
        // Runs even after a recorded result, so a popup that is still showing is closed either
        // way.
        if (null != listener.popup && listener.popup.isShowing()) {
            listener.popup.animation.stop();
            listener.popup.dismiss();
        }
    }
}
