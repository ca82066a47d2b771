/*
 * GDT native express ad events: success, show, exposure, click, close, error code.
 */
package com.ys.resemble.util.gdtads;

/**
 * 广点通信息流回调
 */
public interface MyNativeExpressAdCallback {
    void onSuccess();

    void onAdShow();

    void onError(int code);

    void onADClick();

    void onADClose();

    void onExposed();
}
