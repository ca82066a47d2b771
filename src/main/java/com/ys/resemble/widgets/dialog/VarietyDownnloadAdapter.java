/*
 * Binds each VideoBean of the list to an item_download_episode row. The title turns green while
 * the bean is checked, and the state text and its colour come from the bean's download and
 * complete flags. A tap reports the row's current position and its state TextView to the listener.
 * setItemDownloaded and resetItemDownload flip the download flag on the list they are handed and
 * then redraw every row, so that list must be the one the adapter was built with for the change to
 * show.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.refert.R;
import com.ys.resemble.entity.VideoBean;

import java.util.List;

/**
 * Rows of the download sheet: an episode's title and its download state; a tap hands the state
 * view on as the start of the fly animation.
 */
public class VarietyDownnloadAdapter extends RecyclerView.Adapter<VarietyDownnloadAdapter.Holder> {
    private final Context context;
    private final List<VideoBean> list;
    private onItemClickListener listener;

    public interface onItemClickListener {
        void itemClick(int position, TextView tvDownload);
    }

    public VarietyDownnloadAdapter(Context context, List<VideoBean> list, String resType) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemDownloaded(List<VideoBean> list, int position) {
        list.get(position).setDownload(true);
        notifyDataSetChanged();
    }

    public void resetItemDownload(List<VideoBean> list, int position) {
        list.get(position).setDownload(false);
        notifyDataSetChanged();
    }

    /**
     * Subclasses replace the row title here; VideoDownloadAdapter shows one fixed name on every
     * row.
     */
    String label(VideoBean bean) {
        return bean.getTitle();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_download_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoBean bean = list.get(position);
        holder.title.setText(label(bean));
        holder.title.setTextColor(context.getResources().getColor(bean.isCheck() ? R.color.color_42BD56 : R.color.black));
        // There are three states. Download off gives the none text. Download on and complete gives
        // done. Download on but not complete gives running. isCompleteDownload only matters once
        // isDownload is true.
        holder.state.setText(!bean.isDownload() ? R.string.download_state_none : bean.isCompleteDownload() ? R.string.download_state_done : R.string.download_state_running);
        holder.state.setTextColor(context.getResources().getColor(!bean.isDownload() ? R.color.download_none : bean.isCompleteDownload() ? R.color.color_42BD56 : R.color.download_running));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so a row bound earlier reports where it
                // sits now rather than the position it had at bind.
                listener.itemClick(holder.getAdapterPosition(), holder.state);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            state = view.findViewById(R.id.tv_download);
        }
    }
}
