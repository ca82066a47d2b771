/*
 * Adapts a CSJSplashAd.SplashAdListener to Bridge. Codes 111101, 111102 and 111103 become show,
 * click and close callbacks. Each one takes the Bridge at ValueSet index 0 and wraps it in a new
 * `com.bytedance.sdk.openadsdk.i.g.g.zc` before passing it on. Other codes are ignored and `call`
 * returns null.
 */
package com.bytedance.sdk.openadsdk.zc.g.g.g;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.od.values.ValueSetBuilder;

public class g implements Bridge {
    private final CSJSplashAd.SplashAdListener listener;
    private ValueSet values;

    public g(CSJSplashAd.SplashAdListener splashAdListener) {
        this.listener = splashAdListener;
        this.values = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        if (this.listener == null) {
            return null;
        }
        if (code == 111101) {
            // A fresh wrapper is built for each event, so separate callbacks receive distinct
            // objects.
            this.listener.onSplashAdShow(new com.bytedance.sdk.openadsdk.i.g.g.zc(valueSet.objectValue(0, Bridge.class)));
        } else if (code == 111102) {
            this.listener.onSplashAdClick(new com.bytedance.sdk.openadsdk.i.g.g.zc(valueSet.objectValue(0, Bridge.class)));
        } else if (code == 111103) {
            // Close also passes the int at index 1, after the wrapped Bridge.
            this.listener.onSplashAdClose(new com.bytedance.sdk.openadsdk.i.g.g.zc(valueSet.objectValue(0, Bridge.class)), valueSet.intValue(1));
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
