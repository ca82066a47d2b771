/*
 * Click handler for the CSJ ad download pop. A click swaps the pop's image layout for its progress
 * layout, starts the pop's animation if it has one, and posts a DownloadPopTimeoutTask that
 * receives this listener. Beyond pop and handler, the fields are carried so that task can reach
 * the flags, the ad details, the report values and the reward helper.
 */
package com.ys.resemble.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.csjads.CsjRewardVideoAd;
import com.ys.resemble.widgets.dialog.ShowAdDownloadPop;

/**
 * Shares its one-element flag arrays with the code that built it, so flags set here and in the
 * timeout task are seen there too.
 */
final class CsjDownloadPopClickListener implements ShowAdDownloadPop.ClickListener {
    /**
     * Set on every click and never cleared in this class.
     */
    final boolean[] clicked;
    final ShowAdDownloadPop pop;
    final Handler handler;
    final boolean[] timedOut;
    final boolean[] dismissed;
    final boolean[] reported;
    final AdInfoDetailEntry adInfo;
    final int reportValue;
    final int reportSubValue;
    final CsjRewardVideoAd rewardHelper;

    CsjDownloadPopClickListener(boolean[] clicked, ShowAdDownloadPop pop, Handler handler,
                       boolean[] timedOut, boolean[] dismissed, boolean[] reported,
                       AdInfoDetailEntry adInfo, int reportValue, int reportSubValue, CsjRewardVideoAd rewardHelper) {
        this.clicked = clicked;
        this.pop = pop;
        this.handler = handler;
        this.timedOut = timedOut;
        this.dismissed = dismissed;
        this.reported = reported;
        this.adInfo = adInfo;
        this.reportValue = reportValue;
        this.reportSubValue = reportSubValue;
        this.rewardHelper = rewardHelper;
    }

    @Override
    public void click(boolean isShowImg, RelativeLayout imgLayout, LinearLayout progressLayout, Context context) {
        // Each click posts another timeout; pop, handler and both layouts must be non-null here,
        // unlike in the timeout task.
        clicked[0] = true;
        // The progress layout is shown before the image layout is hidden.
        progressLayout.setVisibility(View.VISIBLE);
        imgLayout.setVisibility(View.GONE);
        // The pop's animation may be null, so it is started only when present.
        if (pop.animation != null) {
            pop.animation.start();
        }
        // Closes the pop after 10000 ms unless something clears this handler first.
        handler.postDelayed(new DownloadPopTimeoutTask(this), 10000);
    }
}
