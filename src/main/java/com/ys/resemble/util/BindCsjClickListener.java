/*
 * Click handler for the CSJ urge-update popup. Its one-element boolean arrays are shared by
 * reference with the code that built it, so flags written here and in the posted timeout are seen
 * there too. A click closes the popup and, unless the ad is ready, shows the loading dialog and
 * posts a ten-second timeout on the shared handler.
 */
package com.ys.resemble.util;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.csjads.CsjRewardVideoAd;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;

/**
 * Urge-update button for CSJ: closes the popup; the CSJ helper shows its video by itself once
 * cached, so until then a loading dialog waits up to ten seconds, and the timeout releases the helper.
 */
final class BindCsjClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final boolean[] adReady;
    final boolean[] clicked;
    final AdLoadingDialog loadingDialog;
    final Handler handler;
    final boolean[] timedOut;
    final CsjRewardVideoAd adHelper;
    final AdInfoDetailEntry adInfo;

    BindCsjClickListener(PopupWindow popup, boolean[] adReady, boolean[] clicked, AdLoadingDialog loadingDialog,
                         Handler handler, boolean[] timedOut, CsjRewardVideoAd adHelper, AdInfoDetailEntry adInfo) {
        this.popup = popup;
        this.adReady = adReady;
        this.clicked = clicked;
        this.loadingDialog = loadingDialog;
        this.handler = handler;
        this.timedOut = timedOut;
        this.adHelper = adHelper;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        if (popup != null) {
            popup.dismiss();
        }
        // Returns before touching clicked or timedOut, so both keep their earlier values.
        if (adReady[0]) {
            return;
        }
        clicked[0] = true;
        // timedOut is cleared for each new wait before its timeout is posted.
        timedOut[0] = false;
        loadingDialog.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        loadingDialog.animation.start();
        handler.postDelayed(() -> {
            timedOut[0] = true;
            if (!adReady[0]) {
                // Passing null clears every pending post and message on this handler, including
                // timeouts posted by earlier clicks.
                handler.removeCallbacksAndMessages(null);
                adHelper.release();
                ApiRequests.reportAdStatis(6, adInfo.getAd_type(), adInfo.getAd_source_id(), 10, adInfo.getAd_id(), 1, 0, 0);
            }
            // The dialog may already be gone, so it is stopped and dismissed only while still
            // showing; this runs whether or not the ad became ready.
            if (loadingDialog.isShowing()) {
                loadingDialog.animation.stop();
                loadingDialog.dismiss();
            }
        }, 10000);
    }
}
