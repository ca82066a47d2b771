/*
 * Shows a 广点通 splash ad in a FrameLayout by the entry's sdk ad id. It reports the show or the
 * failure, then leaves through SplashActivity.next.
 */
package com.ys.resemble.ui.login.splash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.ys.resemble.entity.AdInfoDetailEntry;

/**
 * 广点通开屏 (extra "adInfoDetailEntry"): shows the splash, counts it (counter 2) and goes on.
 */
public class SplashGDTActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdInfoDetailEntry entry = SplashActivity.entry(this);
        // A single fetchAndShowIn call both loads and shows the ad. The listener's callbacks drive
        // everything that follows.
        new SplashAD(this, entry.getSdk_ad_id(), new SplashADListener() {
            @Override
            public void onADPresent() {
                // The ad counts under key 2 when it appears on screen.
                SplashActivity.shown(entry, 2);
            }

            @Override
            public void onADDismissed() {
                // Dismissal is the only way out after a successful show.
                SplashActivity.next(SplashGDTActivity.this);
            }

            @Override
            public void onNoAD(AdError adError) {
                // A missing ad is reported with the SDK's error code, and the page goes on at
                // once.
                SplashActivity.failed(entry, adError.getErrorCode());
                SplashActivity.next(SplashGDTActivity.this);
            }
        }).fetchAndShowIn(container);
    }
}
