/*
 * Ends a download-popup wait that has run out. It records the timeout, reports a failed load when
 * no ad arrived, updates the stored download allowance, closes the popup and frees the ad
 * resources. The GdtRewardVideoLoader path decides whether to report from adReady[0], while the
 * CsjDownloadPopClickListener path uses reported[0]; both apply the same allowance rule.
 */
package com.ys.resemble.util;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Runs 10 s after the popup expands. Unlike the other timeouts it always cleans up, and sets
 * handled[0] itself. One constructor per pop listener: GDT (DownloadPopClickListener) and CSJ
 * (CsjDownloadPopClickListener).
 */
class DownloadPopTimeoutTask implements Runnable {
    /**
     * Exactly one of these two fields is non-null, depending on which constructor was used; run()
     * dispatches on csjListener.
     */
    final DownloadPopClickListener listener;
    final CsjDownloadPopClickListener csjListener;
    DownloadPopTimeoutTask(DownloadPopClickListener listener) {
        this.listener = listener;
        this.csjListener = null;
    }
    DownloadPopTimeoutTask(CsjDownloadPopClickListener csjListener){this.csjListener = csjListener; this.listener = null;}

    @Override
    public void run() {
        if (csjListener != null) {
            runCsj();
            return;
        }
        listener.timedOut[0] = true;
        listener.handled[0] = true;
        // Only a load that never became ready counts as a failure; a ready ad still gets the
        // popup, loader and handler cleanup below.
        if (!listener.adReady[0]) {
            int adType = listener.adInfo.getAd_type();
            int sourceId = listener.adInfo.getAd_source_id();
            int adId = listener.adInfo.getAd_id();
            ApiRequests.reportAdStatis(6, adType, sourceId, 5, adId, 1, listener.sourceType, listener.sourceId);
            // 加载广告失败
            if (AppPrefs.getAdMyDownloadNumFail() == 1) {
                // Every second failed load grants the allowance. A counter of 0 becomes 1 with
                // nothing granted. The next failure finds 1, resets it to 0 and adds AdDownloadNum
                // to AdMyDownloadNum, for example 5 + 3 = 8 with a grant of 3, and shows a toast
                // naming the grant.
                AppPrefs.setAdMyDownloadNumFail(0);
                ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
            } else {
                AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
            }
        }
        if (null != listener.popup && listener.popup.isShowing()) {
            if (null != listener.popup.animation) {
                listener.popup.animation.stop();
            }
            listener.popup.dismiss();
        }
        // The loader is destroyed even when the ad was ready but never shown; after that, all
        // pending work on the handler is cleared.
        if (null != listener.loader) {
            listener.loader.destroy();
        }
        if (null != listener.handler) {
            listener.handler.removeCallbacksAndMessages(null);
        }
    }

    /** The CSJ pop's timeout (CsjDownloadPopClickListener): the same steps, releasing the CSJ helper. */
    private void runCsj() {
        csjListener.timedOut[0] = true;
        csjListener.dismissed[0] = true;
        if (!csjListener.reported[0]) {
            ApiRequests.reportAdStatis(6, csjListener.adInfo.getAd_type(), csjListener.adInfo.getAd_source_id(), 5, csjListener.adInfo.getAd_id(), 1,csjListener.reportValue,csjListener.reportSubValue);
            int adMyDownloadNumFail = AppPrefs.getAdMyDownloadNumFail();
            if (adMyDownloadNumFail == 1) {
                AppPrefs.setAdMyDownloadNumFail(0);
                ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
            } else {
                AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
            }
        }
        if (csjListener.pop != null && csjListener.pop.isShowing()) {
            if (csjListener.pop.animation != null) {
                csjListener.pop.animation.stop();
            }
            csjListener.pop.dismiss();
        }
        if (csjListener.handler != null) {
            csjListener.handler.removeCallbacksAndMessages(null);
        }
        if (csjListener.rewardHelper != null) {
            csjListener.rewardHelper.release();
        }
    }
}
