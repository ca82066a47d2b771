/*
 * Scales a card's height from 1 when it is centred down to 0.9 once its centre is a parent width
 * or more away.
 */
package com.ys.resemble.widgets.cardbanner.mode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shrinks a card's height by up to a tenth as it moves away from the centre.
 */
public class DefaultTransformer implements BaseTransformer {

    @Override
    public void applyToView(View view, RecyclerView parent) {
        float offset = Math.abs(view.getLeft() + view.getWidth() / 2f - parent.getWidth() / 2f);
        // For example, with a parent 1000 wide and a card 800 wide at left 900: centre 1300,
        // offset 800, scale 0.92; Math.max guards against a zero width.
        view.setScaleY(1 - 0.1f * Math.min(1f, offset / Math.max(1, parent.getWidth())));
    }
}
