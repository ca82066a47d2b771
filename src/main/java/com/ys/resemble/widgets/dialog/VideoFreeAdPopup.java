/*
 * Shows a full-screen prompt offering a rewarded video ad: cancel dismisses, and confirm calls
 * playAd. playAd takes the first entry of ad position 12 from AppApplication.adInfo and chooses a
 * RewardVideoAdHelper play method by that entry's ad source id. It passes this popup, the loading
 * layout and animation, the activity, a shared Handler and scene 12. An empty or null list, or a
 * source id other than 1, 2, 4 or 5, does nothing, so the popup stays open.
 */
package com.ys.resemble.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.moqi.sdk.manager.MQRewardProperty;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.refert.R;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.AppUtil;
import com.ys.resemble.util.RewardVideoAdHelper;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * 激励广告提示弹窗
 */
public class VideoFreeAdPopup extends PopupWindow {

    private TextView cancelText, sureText;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the popup must be built on
     * a thread that has one, normally the main thread; the same handler goes to every helper call.
     */
    private Handler handler = new Handler();
    private Context context;
    private Activity activity;

    /**
     * Taken from the loading image's background in the constructor and passed with loadingLayout
     * to each helper, which also receives this popup.
     */
    public AnimationDrawable loadingAnimation;
    private ImageView loadingImage;
    private LinearLayout loadingLayout;//加载动画

    public VideoFreeAdPopup(Context context, Activity activity) {
        super(context);
        this.context=context;
        this.activity=activity;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_show_video_free_second, null);
        cancelText = view.findViewById(R.id.tv_cancel);
        sureText = view.findViewById(R.id.tv_sure);
        loadingImage = view.findViewById(R.id.loadingImageView);
        loadingLayout = view.findViewById(R.id.ll_loading);
        // The cast requires the background of loadingImageView in the layout to be an
        // AnimationDrawable; any other drawable throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAd();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background1));
    }

    public void playAd() {
        // AppApplication.adInfo must already be set, because it is read without a check.
        List<AdInfoDetailEntry> adInfoDetailEntries = AppApplication.adInfo.getAd_position_12();
        // Only the first entry is used; later entries in the list are ignored.
        if (adInfoDetailEntries != null && adInfoDetailEntries.size() > 0) {
            AdInfoDetailEntry adInfoDetailEntry = adInfoDetailEntries.get(0);
            if (adInfoDetailEntry.getAd_source_id() == 1) {
                RewardVideoAdHelper.playCsjRewardAd(this, loadingLayout, loadingAnimation,adInfoDetailEntry, activity, handler, 12);
            } else if (adInfoDetailEntry.getAd_source_id() == 2) {
                // The sdk ad id is converted to text for the loader constructor.
                GdtRewardVideoLoader rewardVideoLoader = new GdtRewardVideoLoader(context, adInfoDetailEntry.getSdk_ad_id() + "");
                RewardVideoAdHelper.showGdtTableAd(this, loadingLayout, loadingAnimation,rewardVideoLoader, adInfoDetailEntry, activity, handler, 12);

            } else if (adInfoDetailEntry.getAd_source_id() == 4) {
                // Source 4 builds its loader with a property object carrying the user id read
                // through the application instance.
                MQRewardProperty property = new MQRewardProperty();
                property.setUserID(AppUtil.getUserId(BaseApplication.getInstance()));
                MQRewardVideoLoader loader = new MQRewardVideoLoader(activity, adInfoDetailEntry.getSdk_ad_id() + "", property);
                RewardVideoAdHelper.showMoqiRewardAd(this,loadingLayout, loadingAnimation, loader, adInfoDetailEntry, activity, handler, 12);
            }else if (adInfoDetailEntry.getAd_source_id() == 5) {
                // Source 5 plays only when the AppPrefs.getLoadAdShow() flag is 1; any other value
                // makes the tap do nothing.
                if(AppPrefs.getLoadAdShow()==1) {
                    RewardVideoAdHelper.showCachedAdSetRewardAd(this, loadingLayout, loadingAnimation, adInfoDetailEntry, activity, handler, 12);
                }
            }
        }
    }

    /**
     * On API 24 and above the height becomes the screen height minus the anchor's visible bottom
     * plus 100 pixels, e.g. 1920 - 400 + 100 = 1620.
     */
    @Override
    public void showAsDropDown(View anchor) {
        //针对7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + 100);
        }
        super.showAsDropDown(anchor);
    }
}
