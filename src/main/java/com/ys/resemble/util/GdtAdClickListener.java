/*
 * Click handler for the GdtRewardVideoLoader reward-video path. A tap asks the loader's ad to
 * load, shows the loading popup, records the play index and arms GdtAdCloseTimeoutTask for 8 s.
 * That task reads the flags, popup, handler and report values stored here.
 */
package com.ys.resemble.util;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;

final class GdtAdClickListener implements View.OnClickListener {
    final GdtRewardVideoLoader loader;
    final boolean[] popupShown;
    final boolean[] timedOut;
    final AdLoadingDialog popup;
    final int playIndex;
    final Handler handler;
    final boolean[] handled;
    final boolean playFlag;
    final AdInfoDetailEntry adInfo;
    final int sourceType;
    final int sourceId;

    GdtAdClickListener(GdtRewardVideoLoader loader, boolean[] popupShown, boolean[] timedOut, AdLoadingDialog popup, int playIndex, Handler handler, boolean[] handled, boolean playFlag, AdInfoDetailEntry adInfo, int sourceType, int sourceId) {
        this.loader = loader;
        this.popupShown = popupShown;
        this.timedOut = timedOut;
        this.popup = popup;
        this.playIndex = playIndex;
        this.handler = handler;
        this.handled = handled;
        this.playFlag = playFlag;
        this.adInfo = adInfo;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // Loading is skipped when the loader holds no ad, but the popup is still shown and the 8 s
        // timeout is still armed.
        if (null != loader.rewardVideoAd) {
            loader.rewardVideoAd.loadAD();
        }
        popupShown[0] = true;
        // Cleared because the array is shared and an earlier timeout may have left it true.
        timedOut[0] = false;
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popup.animation.start();
        AdNumShowDao.getInstance().updatePlayIndex(playIndex);
        handler.postDelayed(new GdtAdCloseTimeoutTask(this), 8000);
    }
}
