/*
 * Holds a container and a callback for an information-flow ad but loads nothing: the constructor
 * and destroy do nothing, and bindContainer only stores the container, ignoring the ad info.
 */
package com.ys.resemble.util.csjads;

import android.content.Context;
import android.widget.FrameLayout;

import com.ys.resemble.entity.AdInfoDetailEntry;

/**
 * 类描述: 信息流广告（空实现）
 */
public class FeedAdController {

    public FrameLayout container;
    public MyFeedAdCallback callback;

    public FeedAdController(Context context, boolean isCSJ) {

    }

    public void setCallback(MyFeedAdCallback callback) {
        this.callback = callback;
    }

    public void bindContainer(FrameLayout container, AdInfoDetailEntry adInfo) {
        this.container = container;

    }


    public void destroy() {

    }


}
