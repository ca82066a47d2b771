/*
 * Fills CheckedRowAdapter with each ExtraListEntry's extra name in the item_pop_collection layout.
 * refreshData swaps the list and moves the highlight, and a tapped row's index goes to the
 * listener.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;

import com.refert.R;
import com.ys.resemble.entity.ExtraListEntry;

import java.util.List;

/**
 * The collections (seasons) row of the episode picker; the checked one is highlighted.
 */
public class TvAndComicCollectionAdapter extends CheckedRowAdapter<ExtraListEntry> {
    private onItemClickListener listener;

    public TvAndComicCollectionAdapter(Context context, List<ExtraListEntry> list) {
        super(context, list, R.layout.item_pop_collection);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Checks the row at position (-1: none) of list and shows list. */
    public void refreshData(List<ExtraListEntry> list, int position) {
        check(list, position);
    }

    @Override
    CharSequence text(ExtraListEntry item) {
        return item.getExtra_name();
    }

    @Override
    void onClick(int position) {
        if (listener != null) {
            // Without a listener taps do nothing; the index points into the list last given to
            // refreshData or to the constructor.
            listener.itemClick(position);
        }
    }

    public interface onItemClickListener {
        void itemClick(int index);
    }
}
