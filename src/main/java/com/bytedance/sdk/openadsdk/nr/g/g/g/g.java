/*
 * Adapts a TTNativeExpressAd.AdInteractionListener to the Bridge interface. `call` maps codes
 * 151101 to 151105 onto the listener's click, show, render-fail, render-success and dismiss
 * methods, reading arguments by position from the ValueSet. Any other code is ignored. `values`
 * returns the default set assigned in the constructor.
 */
package com.bytedance.sdk.openadsdk.nr.g.g.g;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.od.values.ValueSetBuilder;

public class g implements Bridge {
    private final TTNativeExpressAd.AdInteractionListener listener;
    private ValueSet values;

    public g(TTNativeExpressAd.AdInteractionListener adInteractionListener) {
        this.listener = adInteractionListener;
        this.values = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        TTNativeExpressAd.AdInteractionListener listener = this.listener;
        // This check runs first, so when there is no listener, valueSet is never read and may be
        // null.
        if (listener == null) {
            return null;
        }
        if (code == 151101) {
            // Arguments are positional: the View is at index 0 and an int at index 1.
            listener.onAdClicked(valueSet.objectValue(0, View.class), valueSet.intValue(1));
        } else if (code != 151102) {
            if (code != 151103) {
                if (code == 151104) {
                    listener.onRenderSuccess(valueSet.objectValue(0, View.class), valueSet.floatValue(1), valueSet.floatValue(2));
                } else if (code == 151105) {
                    listener.onAdDismiss();
                }
            } else {
                // After the View at index 0 come a String at index 1 and an int at index 2.
                listener.onRenderFail(valueSet.objectValue(0, View.class), valueSet.objectValue(1, String.class), valueSet.intValue(2));
            }
        } else {
            listener.onAdShow(valueSet.objectValue(0, View.class), valueSet.intValue(1));
        }
        // `cls` is not consulted, and every path returns null.
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
