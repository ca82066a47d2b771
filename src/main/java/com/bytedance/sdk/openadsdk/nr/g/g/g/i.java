/*
 * Adapts a TTNativeExpressAd.ExpressVideoAdListener to Bridge by mapping codes 152101 through
 * 152108 onto its video callbacks: load, error, start, pause, continue, progress, complete and
 * click-retry. Only the error and progress events read arguments from the ValueSet, by position.
 * Unmatched codes are ignored, and `call` returns null on every path.
 */
package com.bytedance.sdk.openadsdk.nr.g.g.g;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.od.values.ValueSetBuilder;

public class i implements Bridge {
    private final TTNativeExpressAd.ExpressVideoAdListener listener;
    private ValueSet values;

    public i(TTNativeExpressAd.ExpressVideoAdListener expressVideoAdListener) {
        this.listener = expressVideoAdListener;
        this.values = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        TTNativeExpressAd.ExpressVideoAdListener listener = this.listener;
        // With no listener the event is dropped before valueSet is read.
        if (listener == null) {
            return null;
        }
        if (code == 152101) {
            listener.onVideoLoad();
        } else if (code == 152102) {
            // Reads two ints, at indexes 0 and 1.
            listener.onVideoError(valueSet.intValue(0), valueSet.intValue(1));
        } else if (code == 152103) {
            listener.onVideoAdStartPlay();
        } else if (code == 152104) {
            listener.onVideoAdPaused();
        } else if (code == 152105) {
            listener.onVideoAdContinuePlay();
        } else if (code == 152106) {
            // Unlike the error event, progress reads two longs, at indexes 0 and 1.
            this.listener.onProgressUpdate(valueSet.longValue(0), valueSet.longValue(1));
        } else if (code == 152107) {
            listener.onVideoAdComplete();
        } else if (code == 152108) {
            listener.onClickRetry();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
