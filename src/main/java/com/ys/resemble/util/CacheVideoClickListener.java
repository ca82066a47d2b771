/*
 * Starts a cached reward video when the download ad popup is clicked, then gives it 10 seconds
 * before CacheVideoTimeoutTask tears the popup down. The flags are one-element boolean arrays
 * shared by reference with whoever built this listener. A write to index 0 here or in the timeout
 * task is therefore seen by every holder. The timeout task reads this listener's fields directly,
 * so they stay package-visible.
 */
package com.ys.resemble.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;
import com.ys.resemble.widgets.dialog.ShowAdDownloadPop;

final class CacheVideoClickListener implements ShowAdDownloadPop.ClickListener {
    final ADSetRewardCacheVideoAd videoAd;
    /**
     * Set to true on click. The same array object is kept, so the creator observes the change.
     */
    final boolean[] clicked;
    final ShowAdDownloadPop pop;
    final Handler handler;
    /**
     * The timeout task sets timedOut, finished and reported's counterpart checks. It sets timedOut
     * and finished, and reads reported to decide whether to send a report.
     */
    final boolean[] timedOut;
    final boolean[] finished;
    final boolean[] reported;
    final AdInfoDetailEntry adInfo;
    /**
     * Passed unchanged as the last two arguments of the timeout task's status report.
     */
    final int reportValue;
    final int reportSubValue;

    CacheVideoClickListener(ADSetRewardCacheVideoAd videoAd, boolean[] clicked,
                            ShowAdDownloadPop pop, Handler handler,
                            boolean[] timedOut, boolean[] finished, boolean[] reported,
                            AdInfoDetailEntry adInfo, int reportValue, int reportSubValue) {
        this.videoAd = videoAd;
        this.clicked = clicked;
        this.pop = pop;
        this.handler = handler;
        this.timedOut = timedOut;
        this.finished = finished;
        this.reported = reported;
        this.adInfo = adInfo;
        this.reportValue = reportValue;
        this.reportSubValue = reportSubValue;
    }

    @Override
    public void click(boolean isShowImg, RelativeLayout imgLayout, LinearLayout progressLayout, Context context) {
        // Playback is requested before the progress view appears, so the 10-second wait below
        // covers the video's start.
        videoAd.play();
        clicked[0] = true;
        progressLayout.setVisibility(View.VISIBLE);
        imgLayout.setVisibility(View.GONE);
        if (pop.animation != null) {
            pop.animation.start();
        }
        // The delay is in milliseconds, so the task runs 10 s later on the handler's thread.
        // Nothing here cancels it; it runs unless the handler's callbacks are removed first.
        handler.postDelayed(new CacheVideoTimeoutTask(this), 10000);
    }
}
