/*
 * Timeout task for BindGdtClickListener, whose shared flags, loading dialog, gdtLoader and handler
 * it reads. It sets finished. While adReady is still false, it cleans up and sends status report
 * 6/10. Any loading dialog still on screen is closed at the end.
 */
package com.ys.resemble.util;

class GdtTimeoutTask implements Runnable {
    final BindGdtClickListener listener;

    GdtTimeoutTask(BindGdtClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.finished[0] = true;
        if (!listener.adReady[0]) {
            // 如果广告没准备好，且正在显示加载动画
            if (listener.clicked[0] && listener.loadingDialog != null && listener.loadingDialog.isShowing()) {
                listener.loadingDialog.animation.stop();
                listener.loadingDialog.dismiss();
            }
            // 销毁loader，并清除handler回调
            if (listener.gdtLoader != null) {
                listener.gdtLoader.destroy();
            }
            // handler is used without a null check, so the listener must hold one.
            listener.handler.removeCallbacksAndMessages(null);

            // The report is sent only on the not-ready path, after the loader is destroyed.
            ApiRequests.reportAdStatis(
                    6,
                    listener.adInfo.getAd_type(),
                    listener.adInfo.getAd_source_id(),
                    10,
                    listener.adInfo.getAd_id(),
                    1,
                    listener.reportValue,
                    listener.reportSubValue
            );
        }

        // 如果loadingDialog依然在显示，则停止动画并关闭
        if (listener.loadingDialog != null && listener.loadingDialog.isShowing()) {
            // This covers the adReady case and dialogs shown without a click. If the branch above
            // already dismissed the dialog, isShowing() is false and this is skipped.
            listener.loadingDialog.animation.stop();
            listener.loadingDialog.dismiss();
        }
    }
}
