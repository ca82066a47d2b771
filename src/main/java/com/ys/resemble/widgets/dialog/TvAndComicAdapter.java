/*
 * Fills CheckedRowAdapter with episode titles in the item_pop_episode layout. refreshData swaps
 * the list and moves the highlight, and a tapped row's position goes to the listener.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;

import com.refert.R;
import com.ys.resemble.entity.VideoBean;

import java.util.List;

/**
 * Episodes of a series or anime in the episode picker's grid; the checked one is highlighted.
 */
public class TvAndComicAdapter extends CheckedRowAdapter<VideoBean> {
    private onItemClickListener listener;

    public TvAndComicAdapter(Context context, List<VideoBean> list) {
        super(context, list, R.layout.item_pop_episode);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Checks the row at position (-1: none) of list and shows list. */
    public void refreshData(List<VideoBean> list, int position) {
        check(list, position);
    }

    @Override
    CharSequence text(VideoBean item) {
        return item.getTitle();
    }

    @Override
    void onClick(int position) {
        if (listener != null) {
            // Without a listener taps do nothing; the position indexes the list last given to
            // refreshData or to the constructor.
            listener.itemClick(position);
        }
    }

    public interface onItemClickListener {
        void itemClick(int position);
    }
}
