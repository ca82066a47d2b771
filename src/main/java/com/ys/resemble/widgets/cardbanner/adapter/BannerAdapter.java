/*
 * CardAdapter passes onBindViewHolder a card index already reduced modulo the card count.
 */
package com.ys.resemble.widgets.cardbanner.adapter;

import android.view.ViewGroup;

/**
 * The cards of a CardBanner: how many, and their views.
 */
public interface BannerAdapter {

    int getCount();

    BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(BannerViewHolder holder, int position);
}
