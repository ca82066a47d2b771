// Stand-in for the CSJ (Pangle) ad SDK's entry point (the SDK is not served by any registry here).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static TTAdSdk getAdManager() {
        // Returns a new object on each call; the SDK returns a shared manager here.
        return new TTAdSdk();
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
