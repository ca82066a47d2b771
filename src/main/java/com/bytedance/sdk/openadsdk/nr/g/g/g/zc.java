/*
 * Adapts a TTNativeExpressAd.ExpressAdInteractionListener to Bridge. `call` turns codes 151101 to
 * 151104 into click, show, render-fail and render-success calls, with arguments read by position
 * from the ValueSet. There is no branch for 151105, so that code is dropped like any other
 * unmatched code. `values` returns the default set assigned at construction.
 */
package com.bytedance.sdk.openadsdk.nr.g.g.g;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.od.values.ValueSetBuilder;

public class zc implements Bridge {
    private final TTNativeExpressAd.ExpressAdInteractionListener listener;
    private ValueSet values;

    public zc(TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener) {
        this.listener = expressAdInteractionListener;
        this.values = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        // Events are dropped here when no listener was given, so valueSet may be null in that
        // case.
        if (this.listener == null) {
            return null;
        }
        if (code == 151101) {
            this.listener.onAdClicked(valueSet.objectValue(0, View.class), valueSet.intValue(1));
        } else if (code != 151102) {
            if (code != 151103) {
                if (code == 151104) {
                    // The View is at index 0, followed by two floats at indexes 1 and 2.
                    this.listener.onRenderSuccess(valueSet.objectValue(0, View.class), valueSet.floatValue(1), valueSet.floatValue(2));
                }
            } else {
                this.listener.onRenderFail(valueSet.objectValue(0, View.class), valueSet.objectValue(1, String.class), valueSet.intValue(2));
            }
        } else {
            this.listener.onAdShow(valueSet.objectValue(0, View.class), valueSet.intValue(1));
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
