/*
 * Handles a click by closing an optional popup, then picks a path from the shared adReady flag. If
 * it is true, the MQRewardVideoLoader shows the ad in the activity at once. Otherwise it records
 * the click, clears timedOut, and shows the loading dialog with its animation. It then schedules a
 * RewardVideoTimeoutTask 6 seconds later. The one-element arrays are shared by reference, so the
 * timeout task and the creator see the same flags.
 */
package com.ys.resemble.util;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;

final class RewardVideoClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final boolean[] adReady;
    final MQRewardVideoLoader loader;
    final Activity activity;
    final boolean[] clicked;
    final boolean[] timedOut;
    final AdLoadingDialog loadingDialog;
    final Handler handler;
    final AdInfoDetailEntry adInfo;
    final int reportValue;
    final int reportSubValue;

    RewardVideoClickListener(PopupWindow popup, boolean[] adReady, MQRewardVideoLoader loader,
                             Activity activity, boolean[] clicked, boolean[] timedOut,
                             AdLoadingDialog loadingDialog, Handler handler,
                             AdInfoDetailEntry adInfo, int reportValue, int reportSubValue) {
        this.popup = popup;
        this.adReady = adReady;
        this.loader = loader;
        this.activity = activity;
        this.clicked = clicked;
        this.timedOut = timedOut;
        this.loadingDialog = loadingDialog;
        this.handler = handler;
        this.adInfo = adInfo;
        this.reportValue = reportValue;
        this.reportSubValue = reportSubValue;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed on both paths, before the ready check.
        if (popup != null) {
            popup.dismiss();
        }
        if (adReady[0]) {
            loader.showAD(activity);
        } else {
            clicked[0] = true;
            // Cleared so that only the wait scheduled below can mark this attempt as timed out.
            timedOut[0] = false;
            loadingDialog.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            loadingDialog.animation.start();
            // 6000 ms, shorter than the 9 s and 10 s waits used by the other listeners.
            handler.postDelayed(new RewardVideoTimeoutTask(this), 6000);
        }
    }
}
