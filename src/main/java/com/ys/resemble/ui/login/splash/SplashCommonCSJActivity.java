/*
 * Shows a 穿山甲 splash ad full screen. It loads the ad by the entry's sdk ad id, renders it into a
 * FrameLayout, and leaves through SplashActivity.next when the ad closes or fails to load.
 */
package com.ys.resemble.ui.login.splash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.od.init.AdNativeFactory;
import com.ys.resemble.entity.AdInfoDetailEntry;

/**
 * 穿山甲开屏 (extra "adInfoDetailEntry"): shows the splash, counts it (counter 1) and goes on; without
 * an ad loader (SDK not ready) it goes on at once.
 */
public class SplashCommonCSJActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdInfoDetailEntry entry = SplashActivity.entry(this);
        // A null factory result means no loader is available. In that case the page leaves at
        // once, without reporting a failure or a show.
        TTAdNative adNative = AdNativeFactory.create(this);
        if (adNative == null) {
            SplashActivity.next(this);
            return;
        }
        // The listener is set only after a successful render, so an ad that loads but never
        // renders is neither counted nor closed by this code.
        adNative.loadSplashAd(new AdSlot.Builder().setCodeId(entry.getSdk_ad_id()).build(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        // The ad is counted only when the SDK reports it on screen, not when it
                        // loads.
                        SplashActivity.shown(entry, 1);
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Leaving happens on close only. A click keeps the page until the SDK
                        // reports a close.
                        SplashActivity.next(SplashCommonCSJActivity.this);
                    }
                });
                ad.showSplashView(container);
            }

            @Override
            public void onSplashLoadFail(int code, String message) {
                // The failure is reported with the SDK's code before leaving, so every failed load
                // still moves on.
                SplashActivity.failed(entry, code);
                SplashActivity.next(SplashCommonCSJActivity.this);
            }
        }, 3000);
    }
}
