/*
 * A plain RecyclerView holder for a banner card that adds nothing to its item view.
 */
package com.ys.resemble.widgets.cardbanner.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
