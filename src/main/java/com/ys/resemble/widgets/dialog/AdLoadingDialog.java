/*
 * Builds a full-screen popup from pop_layout_ad_loading over the popupwindow_background1 colour.
 * It is left non-focusable, so input focus stays with the activity.
 */
package com.ys.resemble.widgets.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.refert.R;

/**
 * 广告加载中弹窗: shown while a reward video loads; the callers start and stop its animation.
 */
public class AdLoadingDialog extends PopupWindow {

    public AnimationDrawable animation;

    public AdLoadingDialog(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_layout_ad_loading, null);
        // This cast needs the iv_ad_loading background to be an AnimationDrawable; the popup never
        // starts the animation itself.
        animation = (AnimationDrawable) view.findViewById(R.id.iv_ad_loading).getBackground();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(activity.getResources().getDrawable(R.color.popupwindow_background1));
    }
}
