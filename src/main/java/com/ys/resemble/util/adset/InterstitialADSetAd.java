// ADSet interstitial: no SDK is named for ADSet, so this class is the plain ad stand-in itself.
package com.ys.resemble.util.adset;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.refert.R;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.ApiRequests;

/**
 * When the page may show it, a non-empty ad id opens a dialog whose button closes it and raises the
 * placement's ADSet counter; an empty one fails. The dialog opens on the main looper.
 */
public class InterstitialADSetAd {
    /** Placement to the ADSet counter it raises when shown: home, search, mine, channel, rank, short video, detail short video. */
    private static final int[][] COUNTERS = {{9, 107}, {15, 183}, {16, 173}, {17, 163}, {18, 153}, {20, 203}, {22, 223}};
    private final Activity activity;
    /**
     * Checked before anything is posted; false makes loadAd return with nothing reported, counted
     * or shown.
     */
    private final boolean canShow;
    /**
     * Placement id: picks the row in COUNTERS and is sent with every report.
     */
    private final int position;

    public InterstitialADSetAd(Activity activity, boolean canShow, int position) {
        this.activity = activity;
        this.canShow = canShow;
        this.position = position;
    }

    public void loadAd(AdInfoDetailEntry adInfo) {
        if (!canShow) {
            return;
        }
        // All the work runs later on the main looper, after loadAd returns, so a call from a
        // background thread still builds the dialog on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Null and empty ids both report status 1 with NO_AD and return before any counter
            // rises or any dialog shows.
            if (adInfo.getSdk_ad_id() == null || adInfo.getSdk_ad_id().isEmpty()) {
                ApiRequests.reportAdStatis(1, adInfo.getAd_type(), adInfo.getAd_source_id(), position, ADSetRewardCacheVideoAd.NO_AD, 0, 0, 0);
                return;
            }
            // A placement with no row, for example 19, raises no counter but still gets the
            // dialog.
            for (int[] counter : COUNTERS) {
                if (counter[0] == position) {
                    AdNumShowDao.getInstance().increase(counter[1]);
                }
            }
            // The button's null listener only dismisses, and the dismiss listener reports status 5
            // however the dialog closes, by button or by back.
            new AlertDialog.Builder(activity).setMessage(R.string.ad_adset_interstitial).setPositiveButton(R.string.ad_close, null)
                    .setOnDismissListener(d -> ApiRequests.reportAdStatis(5, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0))
                    .show();
            // Status 2 goes out right after show(), so it comes before the 5 of the same dialog.
            ApiRequests.reportAdStatis(2, adInfo.getAd_type(), adInfo.getAd_source_id(), position, adInfo.getAd_id(), 1, 0, 0);
        });
    }
}
