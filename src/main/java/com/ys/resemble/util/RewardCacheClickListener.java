/*
 * Handles a click on a plain view. It closes an optional popup and always starts the cached reward
 * video, with no ready check. It marks playback as started and shows the loading dialog with its
 * animation. It then schedules a RewardCacheTimeoutTask 10 seconds later. The started, timedOut
 * and done flags are shared one-element arrays that the timeout task reads through this listener.
 */
package com.ys.resemble.util;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;

final class RewardCacheClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final ADSetRewardCacheVideoAd videoAd;
    /**
     * Set on every click. The timeout task uses it to decide whether the loading dialog needs
     * closing.
     */
    final boolean[] started;
    final AdLoadingDialog loadingDialog;
    final Handler handler;
    final boolean[] timedOut;
    final boolean[] done;
    final AdInfoDetailEntry adInfo;

    RewardCacheClickListener(PopupWindow popup, ADSetRewardCacheVideoAd videoAd,
                             boolean[] started, AdLoadingDialog loadingDialog,
                             Handler handler, boolean[] timedOut, boolean[] done,
                             AdInfoDetailEntry adInfo) {
        this.popup = popup;
        this.videoAd = videoAd;
        this.started = started;
        this.loadingDialog = loadingDialog;
        this.handler = handler;
        this.timedOut = timedOut;
        this.done = done;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        if (popup != null) {
            popup.dismiss();
        }
        videoAd.play();
        started[0] = true;
        // The clicked view supplies the window token. With NO_GRAVITY and zero offsets, the dialog
        // is placed at the window's top-left.
        loadingDialog.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        // loadingDialog and its animation are used without null checks, so both must exist.
        loadingDialog.animation.start();
        handler.postDelayed(new RewardCacheTimeoutTask(this), 10000);
    }
}
