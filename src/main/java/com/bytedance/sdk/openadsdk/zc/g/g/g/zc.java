/*
 * Adapts a CSJSplashAd.SplashCardListener to Bridge. Codes 112102 and 112103 call the card click
 * and close callbacks without arguments. Code 121201 wraps the Bridge at ValueSet index 0 in a new
 * zc and hands it to `onSplashCardReadyToShow`. Other codes, including 112101, are ignored.
 */
package com.bytedance.sdk.openadsdk.zc.g.g.g;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.od.values.ValueSetBuilder;

public class zc implements Bridge {
    private final CSJSplashAd.SplashCardListener listener;
    private ValueSet values;

    public zc(CSJSplashAd.SplashCardListener splashCardListener) {
        this.listener = splashCardListener;
        this.values = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        CSJSplashAd.SplashCardListener listener = this.listener;
        // A missing listener drops every event.
        if (listener == null) {
            return null;
        }
        if (code == 112102) {
            listener.onSplashCardClick();
        } else if (code == 112103) {
            listener.onSplashCardClose();
        } else if (code == 121201) {
            // Only this branch reads valueSet, so other events tolerate a null one.
            this.listener.onSplashCardReadyToShow(new com.bytedance.sdk.openadsdk.i.g.g.zc(valueSet.objectValue(0, Bridge.class)));
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
