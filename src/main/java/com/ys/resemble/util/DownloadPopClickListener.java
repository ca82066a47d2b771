/*
 * Handles a tap on the download popup backed by GdtRewardVideoLoader. When the shared adReady flag
 * shows the video has loaded, it closes the popup and shows the ad once. Otherwise it switches the
 * popup to its waiting layout and schedules DownloadPopTimeoutTask, which reads this object's
 * fields to report the failure and clean up.
 */
package com.ys.resemble.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;
import com.ys.resemble.widgets.dialog.ShowAdDownloadPop;

final class DownloadPopClickListener implements ShowAdDownloadPop.ClickListener {
    final boolean[] adReady;
    final GdtRewardVideoLoader loader;
    final ShowAdDownloadPop popup;
    final boolean[] expanded;
    final Handler handler;
    final boolean[] timedOut;
    final boolean[] handled;
    final AdInfoDetailEntry adInfo;
    final int sourceType;
    final int sourceId;

    DownloadPopClickListener(boolean[] adReady, GdtRewardVideoLoader loader, ShowAdDownloadPop popup, boolean[] expanded, Handler handler, boolean[] timedOut, boolean[] handled, AdInfoDetailEntry adInfo, int sourceType, int sourceId) {
        this.adReady = adReady;
        this.loader = loader;
        this.popup = popup;
        this.expanded = expanded;
        this.handler = handler;
        this.timedOut = timedOut;
        this.handled = handled;
        this.adInfo = adInfo;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public void click(boolean popupShown, RelativeLayout adTipLayout, LinearLayout playVideoLayout, Context mContext) {
        // The popupShown and mContext arguments are not read here; only the two layouts are used.
        if (adReady[0]) {
            if (null != loader.rewardVideoAd) {
                popup.dismiss();
                loader.rewardVideoAd.showAD();
                // Cleared after showing so a second tap cannot show the same ad again.
                loader.rewardVideoAd = null;
            }
        } else {
            expanded[0] = true;
            playVideoLayout.setVisibility(View.VISIBLE);
            adTipLayout.setVisibility(View.GONE);
            if (null != popup.animation) {
                popup.animation.start();
            }
            // Each tap made while the ad is not ready posts another 10 s task; the first task to
            // run clears the rest with removeCallbacksAndMessages.
            handler.postDelayed(new DownloadPopTimeoutTask(this), 10000);
        }
    }
}
