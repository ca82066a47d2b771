/*
 * Starts the app. It fetches the ad config, stores it in AppApplication.adInfo, and either hands
 * the first splash position to AdDisplayHelper or opens MainActivity. Each splash ad activity
 * reads its entry with entry(), reports through shown() or failed(), and leaves with next().
 * next() chooses between MainActivity and going back, using the "flag" extra that the opener set.
 */
package com.ys.resemble.ui.login.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.od.rx.SingleSchedulerUtil;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.entity.AdInfoEntry;
import com.ys.resemble.ui.MainActivity;
import com.ys.resemble.util.AdDisplayHelper;
import com.ys.resemble.util.ApiRequests;

/**
 * The launcher: loads the ad config, then opens the next splash ad (AdDisplayHelper), or goes
 * straight to MainActivity when there is no splash ad or no config.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two-argument subscriber runs for success and error alike. On error the response is
        // null, which leads to the MainActivity branch, so a failed config fetch never leaves the
        // user stuck on this page.
        ApiClient.getApiService().getAdInfo()
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe((response, error) -> {
                    AdInfoEntry adInfo = response != null && response.isOk() ? response.getResult() : null;
                    if (adInfo != null) {
                        // The stored config is replaced only by a good result. On failure,
                        // AppApplication.adInfo keeps whatever value it already had.
                        AppApplication.adInfo = adInfo;
                    }
                    // The splash branch needs ad position 1 to be non-empty. In that case this
                    // activity stays open, and AdDisplayHelper decides what runs next.
                    if (adInfo != null && adInfo.getAd_position_1() != null && !adInfo.getAd_position_1().isEmpty()) {
                        AdDisplayHelper.showNextSplashAdFromSplash(this, adInfo.getAd_position_1());
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                        // Finishing removes the launcher from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }
                });
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** A splash ad was shown: raises its source's splash counter and reports the show. */
    static void shown(AdInfoDetailEntry entry, int counterKey) {
        // The counter key identifies which ad source showed the splash. SplashCommonCSJActivity
        // passes 1, SplashGDTActivity 2, SplashSecondAdActivity 28 and SplashADSetActivity 100.
        AdNumShowDao.getInstance().increase(counterKey);
        ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 1, entry.getAd_id(), 1, 0, 0);
    }

    /** A splash ad failed: reports the error code. */
    static void failed(AdInfoDetailEntry entry, int code) {
        // Only the failure code and the entry's type and source are reported. No local counter
        // changes.
        ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 1, code, 0, 0, 0);
    }

    /** Leaves a splash ad page: on to MainActivity after a cold start, back to it when opened from there ("flag"). */
    static void next(Activity splashAd) {
        // A missing "flag" extra reads as false, which means a cold start, so MainActivity opens.
        // When the flag is true, finishing alone returns to the page that opened the splash.
        if (!splashAd.getIntent().getBooleanExtra("flag", false)) {
            splashAd.startActivity(new Intent(splashAd, MainActivity.class));
        }
        splashAd.finish();
    }

    static AdInfoDetailEntry entry(Activity splashAd) {
        // Every splash activity needs this serializable extra. Its sdk ad id and type come from
        // the config entry that was picked.
        return (AdInfoDetailEntry) splashAd.getIntent().getSerializableExtra("adInfoDetailEntry");
    }
}
