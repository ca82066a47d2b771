/*
 * Creates an ad loader for the given context through the ad SDK's manager; if the SDK call throws,
 * null is returned, so callers must check for null.
 */
package com.od.init;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdNativeFactory {
    public static TTAdNative create(Context context){
        TTAdNative adNative = null;
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        }catch (Exception ex){
            // SDK not ready: null is returned
        }
        return adNative;
    }
}
