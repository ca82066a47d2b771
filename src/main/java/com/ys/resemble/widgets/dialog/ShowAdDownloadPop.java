/*
 * A full-screen popup over the popupwindow_background1 colour that offers a reward video. The
 * watch button hands the ClickListener true together with the tip layout, the progress layout and
 * the context; what happens next is up to that listener. Cancel only dismisses.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.refert.R;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;
import com.ys.resemble.util.csjads.CsjRewardVideoAd;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;

/**
 * 看广告获取下载次数弹窗: the tip with its "watch" button, and the progress shown while the video
 * loads. The watch button hands both layouts to the ClickListener of the ad source.
 */
public class ShowAdDownloadPop extends PopupWindow {

    public AnimationDrawable animation;
    private ClickListener clickListener;

    public ShowAdDownloadPop(Context context, CsjRewardVideoAd csjAd, GdtRewardVideoLoader gdtAd, MQRewardVideoLoader mqAd, ADSetRewardCacheVideoAd adSetAd) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_ad_download, null);
        RelativeLayout tipLayout = view.findViewById(R.id.rl_ad_tip);
        LinearLayout progressLayout = view.findViewById(R.id.ll_ad_progress);
        // Public so the listener can start and stop it; the iv_ad_loading view must have an
        // AnimationDrawable background for this cast.
        animation = (AnimationDrawable) view.findViewById(R.id.iv_ad_loading).getBackground();
        view.findViewById(R.id.tv_ad_watch).setOnClickListener(v -> {
            // Taps made before setClickListener do nothing and leave the popup open.
            if (clickListener != null) {
                clickListener.click(true, tipLayout, progressLayout, context);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes input focus while shown and the back key reaches it.
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background1));
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void click(boolean isShowImg, RelativeLayout imgLayout, LinearLayout progressLayout, Context context);
    }
}
