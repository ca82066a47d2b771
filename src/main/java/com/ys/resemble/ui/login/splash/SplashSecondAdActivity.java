/*
 * Shows an MQ splash ad in a FrameLayout by the entry's sdk ad id. It counts the show under key 28
 * and leaves through SplashActivity.next when the ad closes or fails.
 */
package com.ys.resemble.ui.login.splash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.moqi.sdk.callback.SplashAdCallBack;
import com.moqi.sdk.manager.splash.MQSplashLoader;
import com.ys.resemble.entity.AdInfoDetailEntry;

/**
 * MQ开屏 (extra "adInfoDetailEntry"): shows the splash, counts it (counter 28) and goes on.
 */
public class SplashSecondAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdInfoDetailEntry entry = SplashActivity.entry(this);
        // The loader gets the container when it is built, so loadAd both fetches the ad and places
        // it in the page.
        new MQSplashLoader(this, entry.getSdk_ad_id(), container, new SplashAdCallBack() {
            @Override
            public void onAdShow() {
                SplashActivity.shown(entry, 28);
            }

            @Override
            public void onAdClose() {
                // Closing is the only way out after a successful show.
                SplashActivity.next(SplashSecondAdActivity.this);
            }

            @Override
            public void onAdFail(int code, String msg) {
                // The SDK's failure code is reported, then the page goes on straight away.
                SplashActivity.failed(entry, code);
                SplashActivity.next(SplashSecondAdActivity.this);
            }
        }).loadAd();
    }
}
