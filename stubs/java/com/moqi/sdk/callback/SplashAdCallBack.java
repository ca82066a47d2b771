// Stand-in for the MoQi ad SDK's splash callback.
package com.moqi.sdk.callback;

public interface SplashAdCallBack {
    void onAdShow();

    void onAdClose();

    void onAdFail(int code, String msg);
}
