/*
 * Feeds recommended-video cards to a card banner through the BannerAdapter contract.
 * onCreateViewHolder inflates the banner item layout into a VideoViewHolder that caches its cover
 * image and title views. onBindViewHolder casts each holder back to that type before filling it
 * from the video at the given position. The constructor keeps the caller's list as is, so getCount
 * and binding read that list at each call.
 */
package com.od.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.od.image.ImageLoader;
import com.refert.R;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.widgets.cardbanner.adapter.BannerAdapter;
import com.ys.resemble.widgets.cardbanner.adapter.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.StringUtils;

public class VideoBannerAdapter implements BannerAdapter {

    /**
     * The empty default is replaced by the constructor argument, and a null argument makes
     * getCount throw.
     */
    private List<RecommandVideosEntity> videos = new ArrayList<>();
    private Context context;

    public VideoBannerAdapter(Context context, List<RecommandVideosEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();

    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // The cast holds only for holders made by this adapter's onCreateViewHolder.
        VideoViewHolder myholder = (VideoViewHolder)holder;
        // When StringUtils.isEmpty accepts the cover URL, the default image is set directly and no
        // load starts.
        if (StringUtils.isEmpty(videos.get(position).getCoverUrl())){
            myholder.cover.setImageResource(R.drawable.ic_video_default_horizontal);
        }else{
            ImageLoader.loadImage(context, videos.get(position).getCoverUrl(), R.drawable.ic_video_default_horizontal,
                    R.drawable.ic_video_default_horizontal, myholder.cover, false);
        }

        // The title is set whichever way the cover was handled.
        myholder.title.setText(videos.get(position).getVod_name());
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.home_banner_item, parent, false));
    }


    class VideoViewHolder extends BannerViewHolder {
        public ImageView cover;
        public TextView title;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_img);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
