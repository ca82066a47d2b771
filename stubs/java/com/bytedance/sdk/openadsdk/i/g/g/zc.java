// Stand-in for the CSJ ad SDK's splash ad on the app side of a Bridge: the ad the splash callbacks hand over.
package com.bytedance.sdk.openadsdk.i.g.g;

import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class zc implements CSJSplashAd {
    public final Bridge bridge;

    public zc(Bridge bridge) {
        this.bridge = bridge;
    }

    /** Nothing shows this ad; the two members are there for the interface. */
    @Override
    public void setSplashAdListener(SplashAdListener listener) {
    }

    @Override
    public void showSplashView(ViewGroup container) {
    }
}
