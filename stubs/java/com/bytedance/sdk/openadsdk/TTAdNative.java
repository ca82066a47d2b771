// Stand-in for the CSJ ad SDK's loader: a non-empty code id fills, an empty one fails (callbacks on the main looper); the splash shows a text and closes, the full-screen ad opens a dialog whose button closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTAdNative {
    /** What the stand-in reports for a code id that fills nothing (an empty one). */
    public static final int NO_AD = 20001;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean fills(AdSlot slot) {
        return slot.getCodeId() != null && !slot.getCodeId().isEmpty();
    }

    /**
     * The timeout is ignored, unlike the SDK, which fails a load that takes too long; here any
     * non-empty code id renders on the next main-looper turn.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        main.post(() -> {
            if (!fills(slot)) {
                listener.onSplashLoadFail(NO_AD, "no ad for an empty code id");
                return;
            }
            listener.onSplashRenderSuccess(new CSJSplashAd() {
                private CSJSplashAd.SplashAdListener adListener;

                @Override
                public void setSplashAdListener(CSJSplashAd.SplashAdListener adListener) {
                    this.adListener = adListener;
                }

                @Override
                public void showSplashView(ViewGroup container) {
                    TextView ad = new TextView(context);
                    ad.setText("穿山甲开屏广告");
                    container.addView(ad);
                    // Show and close follow at once, whereas the SDK closes a splash only after
                    // its countdown or a skip.
                    main.post(() -> {
                        adListener.onSplashAdShow(this);
                        adListener.onSplashAdClose(this, 1);
                    });
                }
            });
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            if (!fills(slot)) {
                listener.onError(NO_AD, "no ad for an empty code id");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd() {
                private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener adListener;

                @Override
                public void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener adListener) {
                    this.adListener = adListener;
                }

                @Override
                public void showFullScreenVideoAd(Activity activity) {
                    new AlertDialog.Builder(activity).setMessage("穿山甲插屏广告").setPositiveButton("关闭", null)
                            .setOnDismissListener(d -> adListener.onAdClose()).show();
                    adListener.onAdShow();
                }
            });
        });
    }

    public interface CSJSplashAdListener {
        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashLoadFail(int code, String message);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }
}
