// ADSet feed ad: no SDK is named for ADSet, so this class is the plain ad stand-in itself.
package com.ys.resemble.util.adset;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.refert.R;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.csjads.MyFeedAdCallback;

/**
 * A non-empty ad id puts a text ad into the container (a tap closes it), an empty one fails through
 * onAdLoadedFail; callbacks come on the main looper.
 */
public class ADSetFeedAd {
    private final Activity activity;
    /**
     * The callback may be set after loadAd, as long as that happens before the posted task runs,
     * because it is read only inside that task.
     */
    private MyFeedAdCallback callback;

    public ADSetFeedAd(Context context, Activity activity, boolean banner) {
        // The activity is kept to create the ad view with.
        this.activity = activity;
    }

    public void setCallback(MyFeedAdCallback callback) {
        this.callback = callback;
    }

    public void loadAd(FrameLayout container, AdInfoDetailEntry adInfo) {
        // Posting to the main looper makes loadAd return at once, and the views and callbacks are
        // handled on the UI thread whichever thread calls it.
        new Handler(Looper.getMainLooper()).post(() -> {
            // A null or empty sdk ad id fails with NO_AD and leaves the container untouched.
            if (adInfo.getSdk_ad_id() == null || adInfo.getSdk_ad_id().isEmpty()) {
                if (callback != null) {
                    callback.onAdLoadedFail(ADSetRewardCacheVideoAd.NO_AD);
                }
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText(R.string.ad_adset_feed);
            // A tap only reports onADClose; the view itself stays in the container.
            ad.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onADClose();
                }
            });
            // Any earlier content of the container is replaced.
            container.removeAllViews();
            container.addView(ad);
            if (callback != null) {
                // onAdLoaded and onAdShow come back to back, because the view is already in the
                // container.
                callback.onAdLoaded();
                callback.onAdShow();
            }
        });
    }
}
