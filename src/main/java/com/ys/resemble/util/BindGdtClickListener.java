/*
 * Click handler for the GDT urge-update popup. Its fields come from the builder, and
 * GdtTimeoutTask receives this listener itself and reads them through it. The arrays are shared by
 * reference, so clicked and finished written here are seen by that task and by the builder. A
 * ready ad is shown on the given activity at once; otherwise the outcome is left to the timeout
 * task.
 */
package com.ys.resemble.util;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;

/**
 * Urge-update button for GDT: closes the popup, then shows the ready ad or waits up to six seconds
 * behind a loading dialog (GdtTimeoutTask).
 */
final class BindGdtClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final boolean[] adReady;
    final GdtRewardVideoLoader gdtLoader;
    final Activity activity;
    final boolean[] clicked;
    final boolean[] finished;
    final AdLoadingDialog loadingDialog;
    final Handler handler;
    final AdInfoDetailEntry adInfo;
    /**
     * Kept for GdtTimeoutTask, which reaches the report values and adInfo through this listener.
     */
    final int reportValue;
    final int reportSubValue;

    BindGdtClickListener(PopupWindow popup, boolean[] adReady, GdtRewardVideoLoader gdtLoader, Activity activity,
                         boolean[] clicked, boolean[] finished, AdLoadingDialog loadingDialog, Handler handler,
                         AdInfoDetailEntry adInfo, int reportValue, int reportSubValue) {
        this.popup = popup;
        this.adReady = adReady;
        this.gdtLoader = gdtLoader;
        this.activity = activity;
        this.clicked = clicked;
        this.finished = finished;
        this.loadingDialog = loadingDialog;
        this.handler = handler;
        this.adInfo = adInfo;
        this.reportValue = reportValue;
        this.reportSubValue = reportSubValue;
    }

    @Override
    public void onClick(View v) {
        if (popup != null) {
            popup.dismiss();
        }
        if (adReady[0]) {
            // This relies on gdtLoader.rewardVideoAd being loaded whenever adReady is set.
            gdtLoader.rewardVideoAd.showAD(activity);
        } else {
            clicked[0] = true;
            // finished is cleared for this wait before the six-second task is posted.
            finished[0] = false;
            loadingDialog.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            loadingDialog.animation.start();
            // Each click made while the ad is not ready posts another task on the shared handler.
            handler.postDelayed(new GdtTimeoutTask(this), 6000);
        }
    }
}
