/*
 * Click handler for the MQRewardVideoLoader path. A tap starts loading, shows the loading popup
 * with its animation, records the play index and arms MqAdCloseTimeoutTask for 8 s. That task
 * later reads this object's flags, popup, handler, loader and report values.
 */
package com.ys.resemble.util;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;

final class MqAdClickListener implements View.OnClickListener {
    /**
     * Package-visible so MqAdCloseTimeoutTask can read these fields directly.
     */
    final MQRewardVideoLoader loader;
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

    MqAdClickListener(MQRewardVideoLoader loader, boolean[] popupShown, boolean[] timedOut, AdLoadingDialog popup, int playIndex, Handler handler, boolean[] handled, boolean playFlag, AdInfoDetailEntry adInfo, int sourceType, int sourceId) {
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
        // Called without a null check, so loader must be set before any click.
        loader.loadAD();
        popupShown[0] = true;
        // Reset because the array is shared and a previous timeout may have set it to true.
        timedOut[0] = false;
        popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popup.animation.start();
        AdNumShowDao.getInstance().updatePlayIndex(playIndex);
        handler.postDelayed(new MqAdCloseTimeoutTask(this), 8000);
    }
}
