/*
 * Click handler for the cached reward-video path. A tap starts playback, shows the loading popup
 * with its animation, records the play index and schedules AdSetCloseTimeoutTask on the given
 * Handler. That task reads this object's fields, so the popup, handler, flags and report values
 * stored here are what it later tears down and reports.
 */
package com.ys.resemble.util;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;

/**
 * Like the other click listeners, but calls adSet.play() instead of a load call, and arms the
 * longest fallback, 12 s. Flag arrays are shared with the caller and AdSetCloseTimeoutTask.
 */
final class AdSetClickListener implements View.OnClickListener {
    /**
     * Fields are package-visible because AdSetCloseTimeoutTask reads them directly; playFlag,
     * adInfo, sourceType and sourceId are used only for its event and failure report.
     */
    final ADSetRewardCacheVideoAd adSet;
    final boolean[] popupShown;
    final AdLoadingDialog popup;
    final int playIndex;
    final Handler handler;
    final boolean[] timedOut;
    final boolean[] handled;
    final boolean playFlag;
    final AdInfoDetailEntry adInfo;
    final int sourceType;
    final int sourceId;

    AdSetClickListener(ADSetRewardCacheVideoAd adSet, boolean[] popupShown, AdLoadingDialog popup, int playIndex, Handler handler, boolean[] timedOut, boolean[] handled, boolean playFlag, AdInfoDetailEntry adInfo, int sourceType, int sourceId) {
        this.adSet = adSet;
        this.popupShown = popupShown;
        this.popup = popup;
        this.playIndex = playIndex;
        this.handler = handler;
        this.timedOut = timedOut;
        this.handled = handled;
        this.playFlag = playFlag;
        this.adInfo = adInfo;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        adSet.play();
        // Set before the popup is shown so the timeout knows the animation must be stopped and the
        // popup dismissed.
        popupShown[0] = true;
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popup.animation.start();
        AdNumShowDao.getInstance().updatePlayIndex(playIndex);
        handler.postDelayed(new AdSetCloseTimeoutTask(this), 12000);
    }
}
