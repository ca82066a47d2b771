/*
 * Set the start view, end view and image resource first, then call startAnim; the views must
 * already be laid out in the window. startAnim adds a temporary ImageView to root, places it at
 * the start view's top-left corner and slides it to the end view's top-left corner over DURATION
 * ms. When the slide ends, the icon is removed and the listener, if any, is called, so each call
 * cleans up after itself.
 */
package com.ys.resemble.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Flies an icon inside root from the start view to the end view, then reports the end.
 */
public class FlyAnimUtil {

    /**
     * Slide time in milliseconds.
     */
    private static final long DURATION = 500;

    private final Context context;
    private final RelativeLayout root;
    private View startView;
    private View endView;
    /**
     * Drawable resource for the flying icon; it stays 0 until set.
     */
    private int imageRes;

    public interface OnAfterAnimListener {
        void afterAnim();
    }

    public FlyAnimUtil(Context context, RelativeLayout root) {
        this.context = context;
        this.root = root;
    }

    public void setStartView(View startView) {
        this.startView = startView;
    }

    public void setEndView(View endView) {
        this.endView = endView;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void startAnim(final OnAfterAnimListener listener) {
        int[] rootLocation = new int[2];
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        // All positions are window coordinates. The icon is laid out at root's top-left corner, so
        // translating it by the difference puts it over a view: with root at (0, 100) and the
        // start view at (40, 300), the icon starts at (40, 200).
        root.getLocationInWindow(rootLocation);
        startView.getLocationInWindow(startLocation);
        endView.getLocationInWindow(endLocation);

        final ImageView icon = new ImageView(context);
        icon.setImageResource(imageRes);
        root.addView(icon, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        icon.setTranslationX(startLocation[0] - rootLocation[0]);
        icon.setTranslationY(startLocation[1] - rootLocation[1]);
        icon.animate()
                .translationX(endLocation[0] - rootLocation[0])
                .translationY(endLocation[1] - rootLocation[1])
                .setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The icon is removed before the callback, so root never keeps leftover
                        // icons, even if the listener starts another flight.
                        root.removeView(icon);
                        if (listener != null) {
                            listener.afterAnim();
                        }
                    }
                });
    }
}
