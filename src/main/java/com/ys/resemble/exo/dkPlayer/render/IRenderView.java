/*
 * A player attaches to the view, then pushes video size, rotation and scale type as they change.
 * doScreenShot returns the current frame as a Bitmap, getView returns the view to place in a
 * layout, and release frees what the view draws on.
 */
package com.ys.resemble.exo.dkPlayer.render;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.ys.resemble.exo.dkPlayer.player.AbstractPlayer;

/**
 * The view a player draws its video into. Scale types: 0 fits the video inside the view, 5 fills
 * the view and crops.
 */
public interface IRenderView {
    void attachToPlayer(@NonNull AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    void setScaleType(int scaleType);

    Bitmap doScreenShot();

    View getView();

    void release();
}
