/*
 * Forwards a reward play-again condition result into a Bridge. `onConditionReturn` packs the
 * Bundle at index 0 of a one-slot ValueSet and calls the bridge with code 123101.
 */
package com.bytedance.sdk.openadsdk.ql.g.g.g.g;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.od.values.ValueSetBuilder;

public class g implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {
    private final Bridge bridge;

    public g(Bridge bridge) {
        if (bridge == null) {
            // Substituting the default bridge keeps `onConditionReturn` from dereferencing null.
            bridge = ValueSetBuilder.DEFAULT_BRIDGE;
        }
        this.bridge = bridge;
    }

    @Override
    public void onConditionReturn(Bundle bundle) {
        ValueSetBuilder builder = ValueSetBuilder.create(1);
        builder.putObject(0, bundle);
        this.bridge.call(123101, builder.build(), Void.class);
    }
}
