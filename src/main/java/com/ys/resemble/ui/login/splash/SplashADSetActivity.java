/*
 * Shows a plain text as the ADSet splash ad. It reports the show or the failure through
 * SplashActivity, then leaves through SplashActivity.next.
 */
package com.ys.resemble.ui.login.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.refert.R;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;

/**
 * ADSet开屏 (extra "adInfoDetailEntry"). No SDK is named for ADSet, so this page is its own plain
 * stand-in: a non-empty ad id shows a text and counts it (counter 100), an empty one fails; then it goes on.
 */
public class SplashADSetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page has no ad view of its own. A single TextView holding the splash string is its
        // whole content.
        TextView ad = new TextView(this);
        ad.setText(R.string.ad_adset_splash);
        setContentView(ad);
        AdInfoDetailEntry entry = SplashActivity.entry(this);
        // A null or empty sdk ad id is reported as NO_AD. Any other id counts as shown under
        // counter key 100.
        if (entry.getSdk_ad_id() == null || entry.getSdk_ad_id().isEmpty()) {
            SplashActivity.failed(entry, ADSetRewardCacheVideoAd.NO_AD);
        } else {
            SplashActivity.shown(entry, 100);
        }
        // next is posted to the main thread's queue, so it runs after onCreate returns rather than
        // in the middle of it.
        new Handler().post(() -> SplashActivity.next(this));
    }
}
