/*
 * Shows each M3U8JsonEntry by its name in an item_pop_episode row. CheckedRowAdapter handles the
 * checked state and calls onClick with the tapped position, which goes to the listener if one is
 * set.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;

import com.refert.R;
import com.ys.resemble.entity.M3U8JsonEntry;

import java.util.List;

/**
 * The play lines of the line picker; the checked one is highlighted.
 */
public class VideoLandSelectorPlayAdapter extends CheckedRowAdapter<M3U8JsonEntry> {
    private onItemClickListener listener;

    public VideoLandSelectorPlayAdapter(Context context, List<M3U8JsonEntry> list) {
        super(context, list, R.layout.item_pop_episode);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Checks the row at position (-1: none) of list and shows list. */
    public void updateCheckedItem(List<M3U8JsonEntry> list, int position) {
        check(list, position);
    }

    @Override
    CharSequence text(M3U8JsonEntry item) {
        return item.getName();
    }

    @Override
    void onClick(int position) {
        // A tap made before setOnItemClickListener reaches no one.
        if (listener != null) {
            listener.itemClick(position);
        }
    }

    public interface onItemClickListener {
        void itemClick(int index);
    }
}
