// Stand-in for the CSJ ad SDK's TTDrawFeedAd: the listener type its bridge adapter calls.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {
    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
