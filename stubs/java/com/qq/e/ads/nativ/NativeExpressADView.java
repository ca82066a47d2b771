// Stand-in for the GDT ad SDK's express ad view: a text; render() reports it rendered and exposed, a tap closes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class NativeExpressADView extends TextView {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText("广点通信息流广告");
        setOnClickListener(v -> listener.onADClosed(this));
    }

    /**
     * Reports exposure at once; GDT waits until the view is on screen.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
    }
}
