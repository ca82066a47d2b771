package com.ys.resemble.util;

/**
 * Sets finished, not timedOut, unlike the other timeout tasks.
 */
class GdtTimeoutTask implements Runnable {
    final BindGdtClickListener outer;

    GdtTimeoutTask(BindGdtClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.finished[0] = true;
        // When the ad is not ready, destroy the loader and report code 10; gdtLoader may be null,
        // handler may not.
        if (!outer.adReady[0]) {
            // 如果广告没准备好，且正在显示加载动画
            if (outer.clicked[0] && outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
                outer.loadingDialog.animation.stop();
                outer.loadingDialog.dismiss();
            }
            // 销毁loader，并清除handler回调
            if (outer.gdtLoader != null) {
                outer.gdtLoader.destroy();
            }
            outer.handler.removeCallbacksAndMessages(null);

            ApiRequests.reportAdStatis(
                    6,
                    outer.adInfo.getAd_type(),
                    outer.adInfo.getAd_source_id(),
                    10,
                    outer.adInfo.getAd_id(),
                    1,
                    outer.reportValue,
                    outer.reportSubValue
            );
        }

        // 如果loadingDialog依然在显示，则停止动画并关闭
        if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
            outer.loadingDialog.animation.stop();
            outer.loadingDialog.dismiss();
        }
    }
}
