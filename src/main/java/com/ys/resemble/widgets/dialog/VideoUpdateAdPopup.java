/*
 * Shows a full-screen prompt tied to a rewarded video ad from ad position 10, rotating through
 * that list to pick the entry. The constructor stores the activity, scene and index, then calls
 * loadAd. loadAd reads the last shown index from AdNumShowDao under key 26 and calls showAdEntry
 * with the next index, wrapping to 0. showAdEntry picks a RewardVideoAdHelper bind method by ad
 * source id, saves the chosen index with updateUpdateIndex and binds the ad to sureText. Cancel
 * only dismisses.
 */
package com.ys.resemble.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.moqi.sdk.manager.MQRewardProperty;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.refert.R;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.AppUtil;
import com.ys.resemble.util.RewardVideoAdHelper;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * 视频更新广告提示弹窗
 */
public class VideoUpdateAdPopup extends PopupWindow {

    private TextView cancelText, sureText;
    private Activity activity;

    /**
     * Created on the constructing thread's Looper and handed to every bind call.
     */
    private Handler handler = new Handler();

    /**
     * Passed unchanged to every bind call as scene and index; showAdEntry's own adIndex parameter
     * shadows the field, which is why those calls read this.adIndex.
     */
    public int adScene,adIndex;

    public VideoUpdateAdPopup(Context context, Activity activity,int adScene,int adIndex) {
        super(context);
        this.activity=activity;
        this.adScene=adScene;
        this.adIndex=adIndex;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_show_video_update, null);
        cancelText = view.findViewById(R.id.tv_cancel);
        sureText = view.findViewById(R.id.tv_sure);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // loadAd runs after sureText is found and the fields are set, because the helpers bind to
        // sureText and read adScene and this.adIndex.
        loadAd();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background1));
    }



    public void loadAd(){
        // AppApplication.adInfo must already be set; a null or empty position 10 list skips
        // binding entirely.
        if(AppApplication.adInfo.getAd_position_10()!=null&&AppApplication.adInfo.getAd_position_10().size()>0){
            //广告
            List<AdInfoDetailEntry> adPositionEntries = AppApplication.adInfo.getAd_position_10();
            //获取上次显示的广告位置
            int updateIndex = AdNumShowDao.getInstance().getNum(26);
            // A stored index at or past the last slot restarts at 0; otherwise the next one is
            // used. Example: with 3 entries, stored 2 or 5 gives 0 and stored 0 gives 1.
            if(updateIndex>=adPositionEntries.size()-1){
                showAdEntry(adPositionEntries,activity,sureText,handler,0);
            }else {
                //取下一个广告
                showAdEntry(adPositionEntries,activity,sureText,handler,updateIndex+1);
            }
        }
    }


    /**
     * adInfoDetailEntries must contain adIndex. Each bind saves its chosen index first so the next
     * loadAd continues from it; a skipped source 5 or an unknown source id saves nothing.
     */
    public void showAdEntry(List<AdInfoDetailEntry> adInfoDetailEntries, Activity activity, View view, Handler handler, int adIndex){
        AdInfoDetailEntry adInfoDetailEntry=adInfoDetailEntries.get(adIndex);
        if(adInfoDetailEntry.getAd_source_id()==1){
            // A num of 0 or below means no cap, and the entry is bound at once; a positive num is
            // a cap checked against the count AdNumShowDao holds under key 15.
            if(adInfoDetailEntry.getNum()>0){
                // The entry is bound only while its num exceeds the stored count. Example: num 3
                // with count 2 binds; with count 3 it moves to the next entry.
                if(adInfoDetailEntry.getNum()>AdNumShowDao.getInstance().getNum(15)){
                    //总可以显示
                    AdNumShowDao.getInstance().updateUpdateIndex(adIndex);
                    RewardVideoAdHelper.bindCsjRewardAd(VideoUpdateAdPopup.this,adInfoDetailEntry, activity, view, handler, adScene,this.adIndex);
                }else{
                    //切换下一次
                    adIndex=adIndex+1;
                    if(adIndex==adInfoDetailEntries.size()){
                        adIndex=0;
                    }
                    AdInfoDetailEntry nextAdInfoDetailEntry=adInfoDetailEntries.get(adIndex);
                    AdNumShowDao.getInstance().updateUpdateIndex(adIndex);
                    GdtRewardVideoLoader rewardVideoLoader = new GdtRewardVideoLoader(activity, nextAdInfoDetailEntry.getSdk_ad_id() + "");
                    RewardVideoAdHelper.bindGdtTableAd(VideoUpdateAdPopup.this,rewardVideoLoader, nextAdInfoDetailEntry, activity, view, handler, adScene,this.adIndex);
                }
            }else{
                AdNumShowDao.getInstance().updateUpdateIndex(adIndex);
                RewardVideoAdHelper.bindCsjRewardAd(VideoUpdateAdPopup.this,adInfoDetailEntry, activity, view, handler, adScene,this.adIndex);
            }
        }else if(adInfoDetailEntry.getAd_source_id()==2){
            if(adInfoDetailEntry.getNum()>0){
                // The same cap test as source 1, against the count under key 16; num 5 with count
                // 5 moves on to the next entry.
                if(adInfoDetailEntry.getNum()>AdNumShowDao.getInstance().getNum(16)){
                    //总可以显示
                    AdNumShowDao.getInstance().updateUpdateIndex(adIndex);

                    GdtRewardVideoLoader rewardVideoLoader = new GdtRewardVideoLoader(activity, adInfoDetailEntry.getSdk_ad_id() + "");
                    RewardVideoAdHelper.bindGdtTableAd(VideoUpdateAdPopup.this,rewardVideoLoader, adInfoDetailEntry, activity, view, handler, adScene,this.adIndex);
                }else{
                    //切换下一次
                    adIndex=adIndex+1;
                    if(adIndex==adInfoDetailEntries.size()){
                        adIndex=0;
                    }
                    AdInfoDetailEntry nextAdInfoDetailEntry=adInfoDetailEntries.get(adIndex);
                    AdNumShowDao.getInstance().updateUpdateIndex(adIndex);
                    RewardVideoAdHelper.bindCsjRewardAd(VideoUpdateAdPopup.this,nextAdInfoDetailEntry, activity, view, handler, adScene,this.adIndex);
                }
            }else{
                AdNumShowDao.getInstance().updateUpdateIndex(adIndex);
                GdtRewardVideoLoader rewardVideoLoader = new GdtRewardVideoLoader(activity, adInfoDetailEntry.getSdk_ad_id() + "");
                RewardVideoAdHelper.bindGdtTableAd(VideoUpdateAdPopup.this,rewardVideoLoader, adInfoDetailEntry, activity, view, handler, adScene,this.adIndex);
            }
        }else if (adInfoDetailEntry.getAd_source_id() == 4) {
            // Source 4 has no cap check; it saves the index and binds a Moqi loader that carries
            // the user id.
            AdNumShowDao.getInstance().updateUpdateIndex(adIndex);
            MQRewardProperty property = new MQRewardProperty();
            property.setUserID(AppUtil.getUserId(BaseApplication.getInstance()));
            MQRewardVideoLoader loader = new MQRewardVideoLoader(activity, adInfoDetailEntry.getSdk_ad_id() + "", property);
            RewardVideoAdHelper.bindMoqiRewardAd(VideoUpdateAdPopup.this,loader, adInfoDetailEntry, activity, view, handler, adScene,this.adIndex);
        }else if(adInfoDetailEntry.getAd_source_id()==5){
            // Source 5 saves and binds only when AppPrefs.getLoadAdShow() is 1. Otherwise the
            // stored index stays the same, so the next loadAd picks the same next index again.
            if(AppPrefs.getLoadAdShow()==1) {
                AdNumShowDao.getInstance().updateUpdateIndex(adIndex);
                RewardVideoAdHelper.bindCachedAdSetRewardAd(VideoUpdateAdPopup.this, adInfoDetailEntry, activity, view, handler, adScene, this.adIndex);
            }
        }
    }


    /**
     * On API 24 and above the height becomes the screen height minus the anchor's visible bottom
     * plus 100 pixels, e.g. 2000 - 700 + 100 = 1400.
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
