/*
 * Keeps VarietyDownnloadAdapter's rows, states and taps, but every row's title is vodName instead
 * of the bean's own title; the parent's third argument gets an empty string.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;

import com.ys.resemble.entity.VideoBean;

import java.util.List;

/**
 * The movie's download sheet rows, labelled with the movie's name.
 */
public class VideoDownloadAdapter extends VarietyDownnloadAdapter {
    private final String vodName;

    public VideoDownloadAdapter(Context context, List<VideoBean> list, String vodName) {
        super(context, list, "");
        this.vodName = vodName;
    }

    @Override
    String label(VideoBean bean) {
        return vodName;
    }
}
