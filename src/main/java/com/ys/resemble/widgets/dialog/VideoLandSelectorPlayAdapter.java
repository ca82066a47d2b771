package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.refert.R;
import com.ys.resemble.entity.M3U8JsonEntry;

import java.util.List;

/**
 * The play lines of the line picker; the checked one is highlighted.
 */
public class VideoLandSelectorPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<M3U8JsonEntry> list;
    private onItemClickListener listener;

    public VideoLandSelectorPlayAdapter(Context context, List<M3U8JsonEntry> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /** Checks the row at position (-1: none) of list and shows list. */
    public void updateCheckedItem(List<M3U8JsonEntry> list, int position) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_episode, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        M3U8JsonEntry item = list.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(item.getName());
        text.setSelected(item.isCheck());
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.itemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface onItemClickListener {
        void itemClick(int index);
    }
}
