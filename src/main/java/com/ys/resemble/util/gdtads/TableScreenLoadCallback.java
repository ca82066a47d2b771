/*
 * GDT reward video events; errors arrive as the SDK's own AdError object, not as a bare code.
 */
package com.ys.resemble.util.gdtads;

import com.qq.e.comm.util.AdError;

/**
 * 广点通激励视频回调
 */
public interface TableScreenLoadCallback {
    void onADClick();

    void onVideoCached();

    void onADExpose();

    void onReward();

    void onADClose();

    void onAdShow();

    void onError(AdError adError);

    void onVideoComplete();
}
