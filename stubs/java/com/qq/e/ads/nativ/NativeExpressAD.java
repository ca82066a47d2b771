// Stand-in for the GDT ad SDK's express (feed) ad: a non-empty ad id fills one view, an empty one fails; callbacks on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final String adId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String adId, NativeExpressADListener listener) {
        this.context = context;
        this.adId = adId;
        this.listener = listener;
    }

    /**
     * Ignores the option; GDT applies it to video ads.
     */
    public void setVideoOption(VideoOption option) {
    }

    /**
     * Always fills one view; GDT loads up to count ads.
     */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onNoAD(new AdError(AdError.NO_AD, "no ad for an empty id"));
            } else {
                listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, listener)));
            }
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError adError);
    }
}
