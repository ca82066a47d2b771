/*
 * Wraps another render view and forwards every call to it except scale type, which it picks itself
 * from the video's aspect ratio whenever the size is set.
 */
package com.od.render;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.ys.resemble.exo.dkPlayer.player.AbstractPlayer;
import com.ys.resemble.exo.dkPlayer.render.IRenderView;

public class RenderViewDelegate  implements IRenderView {

    private IRenderView delegate;

    RenderViewDelegate(@NonNull IRenderView renderView) {
        delegate = renderView;
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        delegate.attachToPlayer(player);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, leaving both size and scale type unchanged. Example:
        // 1080x1920 is taller than wide and gets scale type 5, while 1920x1080 or a square
        // 1080x1080 gets 0.
        if (videoWidth > 0 && videoHeight > 0) {
            delegate.setVideoSize(videoWidth, videoHeight);
            // portrait videos use scale type 5, others 0
            if (videoHeight > videoWidth) {
                delegate.setScaleType(5);
            } else {
                delegate.setScaleType(0);
            }
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        delegate.setVideoRotation(degree);
    }

    /**
     * Empty body: scale requests from outside are dropped, so the value picked in setVideoSize
     * stays in effect.
     */
    @Override
    public void setScaleType(int scaleType) {
    }


    @Override
    public Bitmap doScreenShot() {
        return delegate.doScreenShot();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public void release() {
        delegate.release();
    }
}
