/*
 * CardView calls applyToView for each visible child on every scroll step, passing itself as the
 * parent.
 */
package com.ys.resemble.widgets.cardbanner.mode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Restyles a card as the banner scrolls.
 */
public interface BaseTransformer {

    void applyToView(View view, RecyclerView parent);
}
