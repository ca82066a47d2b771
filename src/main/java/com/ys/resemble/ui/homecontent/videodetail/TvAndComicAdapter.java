/*
 * Binds VideoItemViewModel rows and, after the standard data binding, loads the ic_video_is_play
 * drawable into each row's iv_is_play image with Glide, using the context passed to the
 * constructor.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.refert.R;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class TvAndComicAdapter extends BindingRecyclerViewAdapter {
    public Context context;

    public TvAndComicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindBinding(@NonNull ViewDataBinding binding, int bindingVariable, int layoutRes, int position, Object item) {
        super.onBindBinding(binding, bindingVariable, layoutRes, position, item);
        // Items must be VideoItemViewModel; any other type throws ClassCastException here.
        VideoItemViewModel video = (VideoItemViewModel) item;
        ImageView iv_is_play = binding.getRoot().findViewById(R.id.iv_is_play);
        // Runs on every bind, so recycled rows load the drawable again too. Glide ties the request
        // to the adapter's context.
        Glide.with(context).load(R.drawable.ic_video_is_play).into(iv_is_play);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
