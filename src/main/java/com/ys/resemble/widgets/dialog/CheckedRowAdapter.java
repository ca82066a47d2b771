/*
 * Base of the picker adapters: each row is the given layout inflated as a TextView, showing
 * text(item) and marked selected when its item is checked. check swaps in a list, sets at most one
 * check flag and redraws every row. A tap calls the subclass's onClick with the row's position at
 * the time of the tap.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The pickers' lists of one-line rows; the checked row is highlighted. Subclasses give each row's
 * text and hand a tapped row to their own listener.
 */
public abstract class CheckedRowAdapter<T extends CheckedRowAdapter.Row> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int layout;
    private List<T> list;

    /**
     * Package-private, so only adapters in this package extend it; the list given here is shown
     * until check replaces it.
     */
    CheckedRowAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    abstract CharSequence text(T item);

    abstract void onClick(int position);

    /** Checks the row at position (-1: none) of list and shows list. */
    void check(List<T> list, int position) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            // Flags are written on the items themselves, so anything else holding these items sees
            // the change; -1 or an out-of-range position clears them all.
            list.get(i).setCheck(i == position);
        }
        // A full refresh, because the list and any number of flags may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = list.get(position);
        // The inflated layout's root must be a TextView, or this cast fails.
        TextView text = (TextView) holder.itemView;
        text.setText(text(item));
        text.setSelected(item.isCheck());
        // getAdapterPosition reads the row's place when it is tapped, not the place it was bound
        // at.
        text.setOnClickListener(v -> onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** A row that can be checked. */
    public interface Row {
        boolean isCheck();

        void setCheck(boolean check);
    }
}
