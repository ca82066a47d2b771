// Stand-in for the CSJ ad SDK's TTRewardVideoAd: the play-again callback its bridge adapter implements.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

public interface TTRewardVideoAd {
    interface RewardAdPlayAgainController {
        interface Callback {
            void onConditionReturn(Bundle bundle);
        }
    }
}
