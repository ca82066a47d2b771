/*
 * Setting the video size or the scale type stores the value and requests a new layout, and
 * onMeasure then sizes the view from the stored values. Rotation is applied directly to the view,
 * and a screenshot copies the texture's current bitmap. Until a positive video width and height
 * arrive, the view simply takes the size its parent offers.
 */
package com.ys.resemble.exo.dkPlayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.ys.resemble.exo.dkPlayer.player.AbstractPlayer;

/**
 * A TextureView that measures itself to the video's aspect ratio: scale type 0 fits the video
 * inside the space given, 5 covers it (the parent crops the overflow).
 */
public class TextureRenderView extends TextureView implements IRenderView {
    private int videoWidth;
    private int videoHeight;
    private int scaleType;

    public TextureRenderView(Context context) {
        super(context);
    }

    /**
     * The player is neither stored nor used here.
     */
    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        setRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    public Bitmap doScreenShot() {
        return getBitmap();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        // getSurfaceTexture returns null until the texture is available, hence the check before
        // release.
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null) {
            texture.release();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A zero or negative video size skips scaling, which also avoids dividing by zero.
        if (videoWidth > 0 && videoHeight > 0) {
            float scaleX = (float) width / videoWidth;
            float scaleY = (float) height / videoHeight;
            // Example: a 1080x600 space and a 1920x1080 video give scaleX 0.5625 and scaleY about
            // 0.556; type 0 takes the smaller and measures 1067x600, while type 5 takes the larger
            // and measures 1080x608, which overflows the height. Any scale type other than 5 fits.
            float scale = scaleType == 5 ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }
        setMeasuredDimension(width, height);
    }
}
