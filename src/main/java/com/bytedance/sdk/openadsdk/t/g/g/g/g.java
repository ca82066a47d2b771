/*
 * Adapts a TTDrawFeedAd.DrawVideoListener to Bridge. Code 171101 calls `onClick`, 171102 calls
 * `onClickRetry`, and any other code is ignored. Neither branch reads valueSet, so a null valueSet
 * is harmless, and `call` returns null on every path.
 */
package com.bytedance.sdk.openadsdk.t.g.g.g;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.od.values.ValueSetBuilder;

public class g implements Bridge {
    private final TTDrawFeedAd.DrawVideoListener listener;
    private ValueSet values;

    public g(TTDrawFeedAd.DrawVideoListener drawVideoListener) {
        this.listener = drawVideoListener;
        this.values = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        TTDrawFeedAd.DrawVideoListener listener = this.listener;
        // A null listener makes `call` a no-op.
        if (listener == null) {
            return null;
        }
        if (code == 171101) {
            listener.onClick();
        } else if (code == 171102) {
            listener.onClickRetry();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
