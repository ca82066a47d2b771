// Stand-in for the CSJ ad SDK's draw feed ad: its listener type only.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {

    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
