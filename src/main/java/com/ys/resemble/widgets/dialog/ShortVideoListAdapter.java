/*
 * Fills CheckedRowAdapter with episode titles in the item_pop_episode layout. updateCheck moves
 * the highlight, and a tapped row's position is passed on together with the fixed shape 0.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;

import com.refert.R;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.VideoBean;

import java.util.List;

/**
 * Episodes of a short drama; the checked one is highlighted. Every row is of one shape, 0.
 */
public class ShortVideoListAdapter extends CheckedRowAdapter<VideoBean> {
    private onItemClickListener listener;

    public ShortVideoListAdapter(Context context, List<VideoBean> list, RecommandVideosEntity videosEntity) {
        super(context, list, R.layout.item_pop_episode);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Checks the row at position (-1: none) of list and shows list. */
    public void updateCheck(List<VideoBean> list, int position) {
        check(list, position);
    }

    @Override
    CharSequence text(VideoBean item) {
        return item.getTitle();
    }

    @Override
    void onClick(int position) {
        if (listener != null) {
            // Without a listener taps are ignored; the position indexes the list shown last.
            listener.itemClick(position, 0);
        }
    }

    public interface onItemClickListener {
        void itemClick(int itemPosition, int viewShape);
    }
}
