package com.ys.resemble.util;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.csjads.CsjRewardVideoAd;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;

/**
 * Starts a reward video through CsjRewardVideoAd on click and arms a 10 s fallback. The
 * boolean[] fields are one-element arrays the caller also holds, so flags written here are seen by
 * the timeout task and any other holder.
 */
final class PopupAdClickListener implements View.OnClickListener {
    final CsjRewardVideoAd adHelper;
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

    PopupAdClickListener(CsjRewardVideoAd adHelper, boolean[] popupShown, AdLoadingDialog popup, int playIndex, Handler handler, boolean[] timedOut, boolean[] handled, boolean playFlag, AdInfoDetailEntry adInfo, int sourceType, int sourceId) {
        this.adHelper = adHelper;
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
        adHelper.loadAd();
        popupShown[0] = true;
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popup.animation.start();
        AdNumShowDao.getInstance().updatePlayIndex(playIndex);
        // 10000 ms: if handled[0] is still false after 10 s, AdCloseTimeoutTask closes the popup
        // and reports failure.
        handler.postDelayed(new AdCloseTimeoutTask(this), 10000);
    }
}
