// Stand-in for the CSJ ad SDK's reward video ad: its play-again callback type only.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

public interface TTRewardVideoAd {

    interface RewardAdPlayAgainController {

        interface Callback {
            void onConditionReturn(Bundle bundle);
        }
    }
}
