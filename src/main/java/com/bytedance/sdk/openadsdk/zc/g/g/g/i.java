/*
 * Adapts a CSJSplashAd.SplashClickEyeListener to Bridge. Code 113101 wraps the Bridge at ValueSet
 * index 0 in a new zc and passes it to `onSplashClickEyeReadyToShow`. Codes 113102 and 113103 call
 * the click and close callbacks with no arguments. Unmatched codes are ignored, and `call` always
 * returns null.
 */
package com.bytedance.sdk.openadsdk.zc.g.g.g;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.od.values.ValueSetBuilder;

public class i implements Bridge {
    private final CSJSplashAd.SplashClickEyeListener listener;
    private ValueSet values;

    public i(CSJSplashAd.SplashClickEyeListener splashClickEyeListener) {
        this.listener = splashClickEyeListener;
        this.values = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        CSJSplashAd.SplashClickEyeListener listener = this.listener;
        // With no listener, `call` returns null before any code is examined.
        if (listener == null) {
            return null;
        }
        if (code == 113101) {
            this.listener.onSplashClickEyeReadyToShow(new com.bytedance.sdk.openadsdk.i.g.g.zc(valueSet.objectValue(0, Bridge.class)));
        } else if (code == 113102) {
            listener.onSplashClickEyeClick();
        } else if (code == 113103) {
            listener.onSplashClickEyeClose();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
