/*
 * Adapts a TTFullScreenVideoAd.FullScreenVideoAdInteractionListener to Bridge. Codes 131101 to
 * 131105 map, in order, onto the show, video-bar click, close, video-complete and skipped-video
 * callbacks. No branch reads valueSet, so a null one is harmless, and `call` returns null on every
 * path. `values` returns the default set from the constructor.
 */
package com.bytedance.sdk.openadsdk.zy.g.g.g;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.od.values.ValueSetBuilder;

public class g implements Bridge {
    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener;
    private ValueSet values;

    public g(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        this.listener = fullScreenVideoAdInteractionListener;
        this.values = ValueSetBuilder.DEFAULT_VALUES;
    }

    @Override
    public <T> T call(int code, ValueSet valueSet, Class<T> cls) {
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener = this.listener;
        if (listener == null) {
            // Without a listener, every event is dropped.
            return null;
        }
        if (code == 131101) {
            listener.onAdShow();
        } else if (code == 131102) {
            listener.onAdVideoBarClick();
        } else if (code == 131103) {
            listener.onAdClose();
        } else if (code == 131104) {
            listener.onVideoComplete();
        } else if (code == 131105) {
            // Codes outside 131101 to 131105 match no branch and are ignored.
            listener.onSkippedVideo();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
