/*
 * Handles a click on the download ad popup backed by an MQRewardVideoLoader. If the shared adReady
 * flag is already true, it shows the ad in the activity and closes the popup. Otherwise it records
 * the click and clears timedOut. It then swaps the popup's image for its animated progress view
 * and schedules a DownloadLoaderTimeoutTask 9 seconds later. The one-element boolean arrays are
 * shared with the creator, so that task and any code setting adReady see the same values.
 */
package com.ys.resemble.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.widgets.dialog.ShowAdDownloadPop;

final class DownloadLoaderClickListener implements ShowAdDownloadPop.ClickListener {
    final boolean[] adReady;
    final MQRewardVideoLoader loader;
    final Activity activity;
    final ShowAdDownloadPop pop;
    final boolean[] clicked;
    final boolean[] timedOut;
    final Handler handler;
    final boolean[] finished;
    final AdInfoDetailEntry adInfo;
    final int reportValue;
    final int reportSubValue;
    DownloadLoaderClickListener(boolean[] adReady, MQRewardVideoLoader loader,
                                Activity activity, ShowAdDownloadPop pop,
                                boolean[] clicked, boolean[] timedOut,
                                Handler handler, boolean[] finished,
                                AdInfoDetailEntry adInfo, int reportValue, int reportSubValue) {
        this.adReady = adReady;
        this.loader = loader;
        this.activity = activity;
        this.pop = pop;
        this.clicked = clicked;
        this.timedOut = timedOut;
        this.handler = handler;
        this.finished = finished;
        this.adInfo = adInfo;
        this.reportValue = reportValue;
        this.reportSubValue = reportSubValue;
    }

    @Override
    public void click(boolean isShowImg, RelativeLayout imgLayout, LinearLayout progressLayout, Context context) {
        // adReady is read once, at click time. An ad that becomes ready later is not shown by this
        // method.
        if (adReady[0]) {
            loader.showAD(activity);
            pop.dismiss();
        } else {
            clicked[0] = true;
            // Cleared on every waiting click and set again only by the timeout task. A true value
            // therefore means the scheduled wait has expired.
            timedOut[0] = false;
            progressLayout.setVisibility(View.VISIBLE);
            imgLayout.setVisibility(View.GONE);
            if (pop.animation != null) {
                pop.animation.start();
            }
            // Delay in milliseconds (9 s). The task then reads this listener's fields, including
            // adReady, at the moment it runs.
            handler.postDelayed(new DownloadLoaderTimeoutTask(this), 9000);
        }
    }
}
