package com.ys.resemble.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.moqi.sdk.callback.RewardVideoADCallBack;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.qq.e.comm.util.AdError;
import com.refert.R;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.event.AdCloseEvent;
import com.ys.resemble.event.AdLimitEvent;
import com.ys.resemble.event.AdPlayResultEvent;
import com.ys.resemble.event.PlayCenterRefreshEvent;
import com.ys.resemble.ui.mine.share.ExtensionShareActivity;
import com.ys.resemble.util.csjads.CsjRewardVideoAd;
import com.ys.resemble.util.csjads.RewardCommonAdVideoCallBack;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;
import com.ys.resemble.util.gdtads.TableScreenLoadCallback;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;
import com.ys.resemble.widgets.dialog.AdLoadingDialog;
import com.ys.resemble.widgets.dialog.ShowAdDownloadPop;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 激励视频
 */
public class RewardVideoAdHelper {

    /**
     * 激励视频-穿山甲
     */
    public static void playCsjRewardAd(PopupWindow popupWindow, LinearLayout loadingLayout, AnimationDrawable animation, AdInfoDetailEntry entry, Activity activity, Handler handler, int position) {
        // One-element arrays are used because the anonymous callback and the Runnable may only
        // capture effectively final locals; writing through index 0 lets them share state.
        // videoCached records a cache, popupShow records that the loading layout was raised, and
        // invalidVideo records that the timeout has fired.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        // A fresh wrapper is built on every call, so each invocation owns its own ad object and
        // frees it in onError, onRewardedAdClosed or the timeout.
        CsjRewardVideoAd rewardVideoAdHelper = new CsjRewardVideoAd(activity, entry.getSdk_ad_id() + "");
        rewardVideoAdHelper.setCallback(new RewardCommonAdVideoCallBack() {

            @Override
            public void onError(int code) {
                // Loading UI is torn down only if it was raised. popupShow is still false when the
                // error arrives synchronously inside loadAd, before the branch below has shown the
                // layout.
                if (popupShow[0]) {
                    loadingLayout.setVisibility(View.GONE);
                    animation.stop();
                    // Clearing the Handler also cancels the pending 10-second timeout, so it
                    // cannot release the ad a second time or report status 6 after this failure.
                    handler.removeCallbacksAndMessages(null);
                }
                rewardVideoAdHelper.release();

                // On failure the fifth argument carries the SDK error code instead of
                // entry.getAd_id(), and the sixth is 0 instead of 1. The last two arguments are
                // fixed at 0 in this popup flow.
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), position, code, 0,0,0);
            }


            @Override
            public void onRewardVideoCached() {
                // Set before the check so the test after loadAd can skip the loading UI when the
                // cache arrives synchronously.
                videoCached[0] = true;
                // Once invalidVideo is set, the timeout has already hidden the loading UI and
                // released the ad, so a late cache only reports. This callback hides the loading
                // UI but never calls show itself.
                if (popupShow[0] && !invalidVideo[0]) {
                    loadingLayout.setVisibility(View.GONE);
                    animation.stop();
                    handler.removeCallbacksAndMessages(null);
                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1,0,0);
            }

            @Override
            public void onRewardedAdShow() {
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1,0,0);
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onRewardedAdClosed() {
                Log.i("wangyi", "激励视频广告关闭");
                // Close releases the wrapper, dismisses the host PopupWindow, and posts
                // AdCloseEvent with the same position the caller passed in, so subscribers can
                // tell which slot finished.
                rewardVideoAdHelper.release();
                popupWindow.dismiss();
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdCloseEvent(position));
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardClick() {
                // The click report uses status 3 with the same slot and ad id as the show report,
                // which lets the two be matched per position.
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // The callback is attached before loadAd, so even a synchronous cache or error is
        // delivered to it.
        rewardVideoAdHelper.loadAd();
        // If onRewardVideoCached already ran during loadAd, neither loading UI nor a timeout is
        // needed. Otherwise popupShow is set first so that later cache and error callbacks know
        // there is loading UI to hide.
        if (!videoCached[0]) {
            popupShow[0] = true;
            loadingLayout.setVisibility(View.VISIBLE);
            animation.start();
            // Worked timing: the load starts at t=0. If caching arrives at t=4 s, the callback
            // removes this Runnable from the Handler and it never runs. If nothing arrives by t=10
            // s, the Runnable hides the loading UI, releases the ad and reports status 6.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Marked first, so any cache callback arriving after this moment skips its
                    // dismiss branch even though it still sets videoCached.
                    invalidVideo[0] = true;
                    if (!videoCached[0]) {
                        if (popupShow[0]) {
                            loadingLayout.setVisibility(View.GONE);
                            animation.stop();
                        }
                        if (rewardVideoAdHelper != null) {
                            rewardVideoAdHelper.release();
                        }
                        // With a null token Android removes every pending callback and message on
                        // this Handler, including any that the caller posted to the same Handler
                        // for other work.
                        handler.removeCallbacksAndMessages(null);
                        ApiRequests.reportAdStatis(6, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1,0,0);
                    }
                }
            }, 10000L);
        }
    }

    /**
     * 激励加载视频广告-穿山甲
     */
    public static void playCsjDownloadAd(CsjRewardVideoAd rewardVideoAdHelper, View rootView, AdInfoDetailEntry entry, ShowAdDownloadPop adDownloadPop, Activity activity, int tabId, int index) {
        // isCloseClick joins the usual flags; onError reads it to decide whether to toast, credit
        // and dismiss. Inside this method only videoCached is ever set to true, so the click
        // listener holding these arrays is the only other code that can change the rest.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        final boolean[] isCloseClick = {false};

        // A private Handler bound to the calling thread's Looper, so clearing it in the callbacks
        // affects only work posted for this pop.
        Handler handler = new Handler();
        RewardCommonAdVideoCallBack callBack = new RewardCommonAdVideoCallBack() {

            @Override
            public void onError(int code) {
                // The failure path runs only when the pop is null or its loading animation has
                // stopped. While the animation is running, the failure is only released, reported
                // and logged.
                if (adDownloadPop == null || !adDownloadPop.animation.isRunning()) {
                    if (!isCloseClick[0]) {
                        // Alternating failure counter kept in AppPrefs. With the counter at 0, a
                        // failure shows the failure toast and sets it to 1; the next failure finds
                        // 1, resets it to 0 and credits getAdDownloadNum() downloads anyway.
                        // Example: balance 3, grant 2, two failures in a row leave the balance at
                        // 5.
                        if (AppPrefs.getAdMyDownloadNumFail() == 1) {
                            AppPrefs.setAdMyDownloadNumFail(0);
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                            AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
                        } else {
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("视频广告加载失败");
                            AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
                        }
                        // The pop is closed only on the branch that handled the failure; if
                        // isCloseClick is already true it is left alone.
                        adDownloadPop.dismiss();
                    }
                }
                if (rewardVideoAdHelper != null) {
                    rewardVideoAdHelper.release();
                }

                // The slot argument is fixed at 5 for every report in this download flow, and
                // tabId and index identify the tab that opened it.
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 5, code, 0, tabId,index);
                KLog.d("wangyi", "Callback --> onError: " + code);
            }


            @Override
            public void onRewardVideoCached() {
                videoCached[0] = true;
                // This method never writes popupShow or invalidVideo. It shares them with
                // CsjDownloadPopClickListener, which receives the same arrays. The pop is dismissed
                // only for a cache that arrives while the pop is up and before the timeout.
                if (popupShow[0] && !invalidVideo[0]) {
                    // Removing all Handler work cancels anything the listener posted on this
                    // method's private Handler; nothing in this method posts work itself.
                    handler.removeCallbacksAndMessages(null);
                    if (adDownloadPop.animation != null) {
                        adDownloadPop.animation.stop();
                    }
                    // isShowing guards against dismissing a pop that an error path or the user has
                    // already closed.
                    if (adDownloadPop.isShowing()) {
                        adDownloadPop.dismiss();

                    }

                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onRewardedAdShow() {
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onRewardedAdClosed() {
                // Credits downloads on any close, because onRewardVerify is empty here. The
                // AppPrefs balance grows by getAdDownloadNum(), and the DAO counter read with key
                // 9 is written back one higher through updateDownloadWxNum.
                AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
                me.goldze.mvvmhabit.utils.ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                AdNumShowDao.getInstance().updateDownloadWxNum(AdNumShowDao.getInstance().getNum(9) + 1);
                Log.i("wangyi", "激励视频广告关闭");
                if (rewardVideoAdHelper != null) {
                    // Freed only after the credit and counter updates, so nothing after this step
                    // touches the ad object.
                    rewardVideoAdHelper.release();
                }
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardClick() {
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onSkippedVideo() {

            }
        };
        rewardVideoAdHelper.setCallback(callBack);
        if (rewardVideoAdHelper != null) {
            rewardVideoAdHelper.loadAd();
        }

        // Shown over the root view at offset 0,0 with no gravity, after loading has begun. The
        // listener attached next receives every flag, the private Handler and the wrapper.
        adDownloadPop.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        adDownloadPop.setClickListener(new CsjDownloadPopClickListener(popupShow, adDownloadPop, handler, isCloseClick, invalidVideo, videoCached, entry, tabId, index, rewardVideoAdHelper));

    }

    /**
     * 激励加载视频广告-优量汇
     */
    public static void playGdtTableAd(GdtRewardVideoLoader gdtRewardVideoLoader, View rootView, AdInfoDetailEntry entry, ShowAdDownloadPop adDownloadPop, Context context, int tabId, int index) {
        // Same flag set as the CSJ download flow, but here the pop is shown before the callback is
        // attached and before loadAD starts.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        final boolean[] isCloseClick = {false};
        Handler handler = new Handler();

        // Showing the pop first makes isShowing() true by the time any cache callback can test it.
        adDownloadPop.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        gdtRewardVideoLoader.setCallback(new TableScreenLoadCallback() {

            @Override
            public void onADClick() {
                // Clicks use status 3 and slot 5, the same slot as every other report in this
                // method.
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onVideoCached() {
                videoCached[0] = true;
                // When the pop is waiting and no timeout has invalidated it, this callback shows
                // the ad itself. It then sets the loader's rewardVideoAd to null and closes the
                // pop.
                if (popupShow[0] && !invalidVideo[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (adDownloadPop.animation != null) {
                        adDownloadPop.animation.stop();
                    }
                    if (adDownloadPop.isShowing()) {
                        gdtRewardVideoLoader.rewardVideoAd.showAD();
                        // After this assignment the loader holds no rewardVideoAd, so the loadAD
                        // guard of any later call on the same loader skips loading.
                        gdtRewardVideoLoader.rewardVideoAd = null;
                        adDownloadPop.dismiss();
                    }
                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClose() {
                // Close always credits downloads and raises the DAO counter under key 10, then
                // destroys the loader.
                AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
                me.goldze.mvvmhabit.utils.ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                AdNumShowDao.getInstance().updateDownloadTdNum(AdNumShowDao.getInstance().getNum(10) + 1);
                Log.i("wangyi", "激励视频广告关闭");
                if (gdtRewardVideoLoader != null)
                    gdtRewardVideoLoader.destroy();
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onAdShow() {
                KLog.e("wangyi", "onAdShow");
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onError(AdError adError) {
                // Same alternating counter as the CSJ flow, and the AppPrefs value is shared by
                // every download flow here. A failure left by one network sets it to 1, so the
                // next failure in another network credits downloads and resets it to 0.
                if (adDownloadPop == null || !adDownloadPop.animation.isRunning()) {
                    if (!isCloseClick[0]) {
                        if (AppPrefs.getAdMyDownloadNumFail() == 1) {
                            AppPrefs.setAdMyDownloadNumFail(0);
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                            AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
                        } else {
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("视频广告加载失败");
                            AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
                        }
                        adDownloadPop.dismiss();
                    }
                }
                // The loader is destroyed on every failure, whether or not the pop branch above
                // ran.
                if (gdtRewardVideoLoader != null) {
                    gdtRewardVideoLoader.destroy();
                }
                // adError.getErrorCode() takes the place of the ad id in the failure report.
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 5, adError.getErrorCode(), 0,tabId,index);
            }

            @Override
            public void onVideoComplete() {

            }
        });
        // loadAD is skipped when the loader has no rewardVideoAd, for example after an earlier
        // cache callback cleared it; then only the pop and the listener are set up.
        if (gdtRewardVideoLoader.rewardVideoAd != null) {
            gdtRewardVideoLoader.rewardVideoAd.loadAD();
        }

        // DownloadPopClickListener gets the loader, the pop, all four flags, the private Handler
        // and the report context.
        adDownloadPop.setClickListener(new DownloadPopClickListener(videoCached, gdtRewardVideoLoader, adDownloadPop, popupShow, handler, isCloseClick, invalidVideo, entry, tabId, index));
    }


    /**
     * 激励加载缓存视频广告
     */
    public static void playCachedAdSetRewardAd(ADSetRewardCacheVideoAd rewardVideoAdHelper, View rootView, AdInfoDetailEntry entry, ShowAdDownloadPop adDownloadPop, Activity activity, int tabId, int index) {
        // verifyStatus joins the flags: onRewardVerify sets it, and onRewardedAdClosed grants the
        // reward only when it is true.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        final boolean[] isClickClose = {false};
        final boolean[] verifyStatus = {false};
        // A private Handler on the calling thread, so the show callback's clear-all affects only
        // this flow.
        Handler handler = new Handler();
        RewardCommonAdVideoCallBack callBack = new RewardCommonAdVideoCallBack() {

            @Override
            public void onError(int code) {
                if (adDownloadPop == null || !adDownloadPop.animation.isRunning()) {
                    if (!isClickClose[0]) {
                        if (AppPrefs.getAdMyDownloadNumFail() == 1) {
                            AppPrefs.setAdMyDownloadNumFail(0);
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                            AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
                        } else {
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("视频广告加载失败");
                            AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
                        }
                        adDownloadPop.dismiss();
                    }
                }
                if (rewardVideoAdHelper != null) {
                    rewardVideoAdHelper.release();
                }

                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 5, code, 0, tabId,index);
                KLog.d("wangyi", "Callback --> onError: " + code);
            }


            @Override
            public void onRewardVideoCached() {

                // In this cached flow a cache event only reports; readiness is tracked by the show
                // callback instead.
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onRewardedAdShow() {
                // Here the show event counts as ready: the waiting pop is closed once the ad is on
                // screen, not when its data arrives.
                videoCached[0] = true;
                if (popupShow[0] && !invalidVideo[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (adDownloadPop.animation != null) {
                        adDownloadPop.animation.stop();
                    }
                    if (adDownloadPop.isShowing()) {
                        adDownloadPop.dismiss();

                    }

                }
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onRewardVerify() {
                // The only place verifyStatus becomes true; without this event the close callback
                // withholds the reward.
                verifyStatus[0] = true;

            }

            @Override
            public void onRewardedAdClosed() {
                // Example: if the user closes before onRewardVerify fires, verifyStatus is false,
                // so the retry toast appears, no credit is given and release is not called. If
                // verify fired, downloads are credited, the DAO counter under key 103 rises by one
                // and the wrapper is released. Status 5 is reported either way.
                if (verifyStatus[0]) {
                    AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
                    me.goldze.mvvmhabit.utils.ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                    AdNumShowDao.getInstance().updateDownloadGoogleNum(AdNumShowDao.getInstance().getNum(103) + 1);
                    if (rewardVideoAdHelper != null) {
                        rewardVideoAdHelper.release();
                    }
                } else me.goldze.mvvmhabit.utils.ToastUtils.showShort("未获得奖励，请重新观看广告");
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
                Log.i("wangyi", "激励视频广告关闭");
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardClick() {
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
            }

            @Override
            public void onSkippedVideo() {

            }
        };
        // This method never calls loadAd; it attaches the callbacks, shows the pop and hands the
        // wrapper to CacheVideoClickListener.
        rewardVideoAdHelper.setCallback(callBack);

        adDownloadPop.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        adDownloadPop.setClickListener(new CacheVideoClickListener(rewardVideoAdHelper, popupShow, adDownloadPop, handler, isClickClose, invalidVideo, videoCached, entry, tabId, index));

    }


    /**
     * 激励加载视频广告（MQ）
     */
    public static void playMoqiRewardAd(Activity activity, View rootView, AdInfoDetailEntry entry, ShowAdDownloadPop adDownloadPop, MQRewardVideoLoader rewardVideoLoader, int tabId, int index) {
        // Flags for the MQ download flow, shared with DownloadLoaderClickListener together with
        // the loader and activity.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        final boolean[] isCloseClick = {false};
        Handler handler = new Handler();
        // Loading starts here, before the callback object is attached and before the pop is shown.
        rewardVideoLoader.loadAD();
        rewardVideoLoader.setRewardVideoADCallBack(new RewardVideoADCallBack() {
            @Override
            public void onADLoad() {
                // onADLoad only logs in this flow; readiness is tracked in onVideoCached.
                KLog.d("wangyi","onVideoCached：视频缓存完成");
            }

            @Override
            public void onVideoCached(String oaid) {
                // When the pop is waiting and no timeout has invalidated it, the cache shows the
                // ad directly through showAD(activity) and closes the pop, without the isShowing
                // check the GDT flow uses.
                videoCached[0] = true;
                if (popupShow[0] && !invalidVideo[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (adDownloadPop.animation != null) {
                        adDownloadPop.animation.stop();
                    }
                    rewardVideoLoader.showAD(activity);
                    adDownloadPop.dismiss();
                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
                KLog.d("wangyi", "激励视频广告收到数据");
            }

            @Override
            public void onAdShow() {
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
                KLog.d("wangyi", "激励视频广告展示");
            }

            @Override
            public void onVideoComplete() {
                KLog.d("wangyi", "onVideoComplete：视频播放完成 ");
            }

            @Override
            public void onAdClick() {
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
                KLog.d("wangyi", "onAdClick：广告点击");
            }

            @Override
            public void onAdClose() {
                // Close credits downloads unconditionally, destroys the loader, and raises the DAO
                // counter under key 30 by one.
                AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
                me.goldze.mvvmhabit.utils.ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                AdNumShowDao.getInstance().updateDownloadThirdNum(AdNumShowDao.getInstance().getNum(30)+1);
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 5, entry.getAd_id(), 1,tabId,index);
                KLog.d("wangyi", "onAdClose：广告关闭");
            }

            @Override
            public void onAdFail(int code, String message) {
                // Same shared alternating failure counter as the other download flows. The loader
                // is not destroyed on this path, and the message is only logged.
                if (adDownloadPop == null || !adDownloadPop.animation.isRunning()) {
                    if (!isCloseClick[0]) {
                        if (AppPrefs.getAdMyDownloadNumFail() == 1) {
                            AppPrefs.setAdMyDownloadNumFail(0);
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("已获取" + AppPrefs.getAdDownloadNum() + "次下载次数");
                            AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() + AppPrefs.getAdDownloadNum());
                        } else {
                            me.goldze.mvvmhabit.utils.ToastUtils.showShort("视频广告加载失败");
                            AppPrefs.setAdMyDownloadNumFail(AppPrefs.getAdMyDownloadNumFail() + 1);
                        }
                        adDownloadPop.dismiss();
                    }
                }
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 5, code, 0, tabId,index);
                Log.i("wangyi", "激励视频广告加载失败:" + message);
            }

            @Override
            public void onReward() {

            }
        });
        // The pop is shown after the callbacks are attached; the listener receives the flags, the
        // loader, the activity and the private Handler.
        adDownloadPop.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        adDownloadPop.setClickListener(new DownloadLoaderClickListener(videoCached, rewardVideoLoader, activity, adDownloadPop, popupShow, invalidVideo, handler, isCloseClick, entry, tabId, index));
    }


    /**
     * 播放中心-优量汇激励页
     */
    public static void playCenterGdtAd(boolean isPlayCenter, GdtRewardVideoLoader gdtRewardVideoLoader, AdInfoDetailEntry entry, Activity activity,
            VideoPlayerView playerView, int tabId, int index, View view, Handler handler, int position){
        // The Handler here comes from the caller, so the clear-all calls below also drop anything
        // else the caller posted to it.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        playerView.OooO0o0(0);
        // One dialog per call. The callbacks only stop and dismiss it, and it is handed to
        // GdtAdClickListener together with the flags.
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog(activity);
        gdtRewardVideoLoader.setCallback(new TableScreenLoadCallback() {
            @Override
            public void onVideoCached() {
                videoCached[0] = true;
                // When the dialog is up and the timeout has not invalidated the wait, the dialog
                // is dismissed, pending Handler work is cleared and the ad is shown with
                // showAD(activity).
                if (popupShow[0] && !invalidVideo[0]) {
                    if (adLoadingDialog.animation != null)
                        adLoadingDialog.animation.stop();
                    adLoadingDialog.dismiss();
                    handler.removeCallbacksAndMessages(null);
                    if (gdtRewardVideoLoader != null) {
                        gdtRewardVideoLoader.rewardVideoAd.showAD(activity);
                    }
                }
                // Slot 13 is reported when isPlayCenter is true and 4 otherwise; every report in
                // the play-center methods uses this split.
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else
                    ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告收到数据");
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClick() {
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else
                    ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onADClose() {
                KLog.d("wangyi", "激励视频广告关闭");
                // Close counts as a completed watch: PlayViewNum is increased by one, a true
                // AdPlayResultEvent and a PlayCenterRefreshEvent are posted, FirstEnterDay is set
                // to 1 and AdLookTime is reset to 0.
                AppPrefs.setPlayViewNum(AppPrefs.getPlayViewNum() + 1);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,true));
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new PlayCenterRefreshEvent());
                AppPrefs.setFirstEnterDay(1);
                AppPrefs.setAdLookTime(0L);
                // The DAO counter key is 52 for the play center and 8 otherwise; the report slot
                // follows the same split.
                if (isPlayCenter) {
                    AdNumShowDao.getInstance().updatePlayCenterTdNum(AdNumShowDao.getInstance().getNum(52) + 1);
                    ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                } else {
                    AdNumShowDao.getInstance().updatePlayTdNum(AdNumShowDao.getInstance().getNum(8) + 1);
                    ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
                }
                if (gdtRewardVideoLoader != null)
                    gdtRewardVideoLoader.destroy();
            }

            @Override
            public void onAdShow() {
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else
                    ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告展示");
            }

            @Override
            public void onError(AdError adError) {
                // The dialog is dismissed only if popupShow was set. A false AdPlayResultEvent is
                // always posted so subscribers learn the attempt ended without a reward.
                if (popupShow[0]) {
                    adLoadingDialog.animation.stop();
                    adLoadingDialog.dismiss();
                }
                if (gdtRewardVideoLoader != null) {
                    gdtRewardVideoLoader.destroy();
                }
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,false));
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 13, adError.getErrorCode(), 0, tabId, index);
                else
                    ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 4, adError.getErrorCode(), 0, tabId, index);
                Log.i("wangyi", "激励视频广告加载失败11:" + adError.getErrorMsg() + "--" + adError.getErrorCode());
            }

            @Override
            public void onVideoComplete() {
                KLog.d("wangyi", "onVideoComplete：视频播放完成 ");
            }
        });
        // No load is started in this method; the play button's listener gets the loader, flags,
        // dialog, position and Handler. The share button next to it opens ExtensionShareActivity.
        activity.findViewById(R.id.iv_ad_click_player).setOnClickListener(
                new GdtAdClickListener(gdtRewardVideoLoader, popupShow, invalidVideo, adLoadingDialog, position, handler, videoCached, isPlayCenter, entry, tabId, index));
        activity.findViewById(R.id.iv_ad_share_click_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExtensionShareActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 播放中心-穿山甲激励页
     */
    public static void playCenterCsjAd(boolean isPlayCenter, CsjRewardVideoAd rewardVideoAdHelper, AdInfoDetailEntry entry, Activity activity,
            VideoPlayerView playerView, int tabId, int index, View view, Handler handler, int position) {
        // In this CSJ variant isCloseClick takes the place of popupShow: the error and cache
        // callbacks test it to decide whether the loading dialog is up.
        playerView.OooO0o0(0);
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog(activity);
        final boolean[] isCloseClick = {false};
        final boolean[] videoCached = {false};
        final boolean[] invalidVideo = {false};
        RewardCommonAdVideoCallBack rewardVideoAdListener = new RewardCommonAdVideoCallBack() {


            @Override
            public void onError(int code) {
                // When the dialog is up, pending Handler work is cleared before the dialog stops
                // and closes, so a queued timeout cannot act on the dismissed dialog.
                if (isCloseClick[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (adLoadingDialog != null) {
                        adLoadingDialog.animation.stop();
                        adLoadingDialog.dismiss();
                    }
                }

                // AdLimitEvent is posted only when AppPrefs.getAdErrorCode() returns 0 and the SDK
                // code is 40016 or 40006; every other case posts a false AdPlayResultEvent.
                // Example: code 40006 with a stored value of 0 gives AdLimitEvent, but the same
                // code with a stored value of 1 gives a failed result.
                if (AppPrefs.getAdErrorCode() == 0) {
                    if (code == 40016 || code == 40006){
                        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdLimitEvent(isPlayCenter));
                    }else
                        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,false));
                }
                else me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,false));
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 13, code, 0, tabId, index);
                else
                    ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 4, code, 0, tabId, index);
                // The wrapper is released after the events and the report, on every error.
                rewardVideoAdHelper.release();
            }


            @Override
            public void onRewardVideoCached() {
                videoCached[0] = true;
                // The cache callback only hides the dialog and clears the Handler; it does not
                // show the ad itself.
                if (isCloseClick[0] && !invalidVideo[0]) {
                    if (adLoadingDialog.animation != null)
                        adLoadingDialog.animation.stop();
                    handler.removeCallbacksAndMessages(null);
                    adLoadingDialog.dismiss();
                }
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else
                    ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onRewardedAdShow() {
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onRewardedAdClosed() {
                // Close updates the same AppPrefs watch state as the GDT play-center flow, and it
                // posts the refresh event before the result event.
                AppPrefs.setPlayViewNum(AppPrefs.getPlayViewNum() + 1);
                AppPrefs.setFirstEnterDay(1);
                AppPrefs.setAdLookTime(0L);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new PlayCenterRefreshEvent());
               me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,true));

                // The DAO counter key is 51 for the play center and 7 otherwise. The wrapper is
                // released after the counter update and the report.
                if (isPlayCenter) {
                    AdNumShowDao.getInstance().updatePlayCenterWxNum(AdNumShowDao.getInstance().getNum(51) + 1);
                    ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                } else {
                    AdNumShowDao.getInstance().updatePlayWxNum(AdNumShowDao.getInstance().getNum(7) + 1);
                    ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);

                }
                rewardVideoAdHelper.release();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardClick() {
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onSkippedVideo() {

            }
        };
        rewardVideoAdHelper.setCallback(rewardVideoAdListener);

        // PopupAdClickListener receives isCloseClick instead of popupShow, plus the wrapper,
        // dialog, position and Handler. This method never calls loadAd.
        activity.findViewById(R.id.iv_ad_click_player).setOnClickListener(
                new PopupAdClickListener(rewardVideoAdHelper, isCloseClick, adLoadingDialog, position, handler, invalidVideo, videoCached, isPlayCenter, entry, tabId, index));
        activity.findViewById(R.id.iv_ad_share_click_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExtensionShareActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     *  播放中心-MQ激励页
     */
    public static void playCenterMoqiAd(boolean isPlayCenter, MQRewardVideoLoader rewardVideoLoader, AdInfoDetailEntry entry, Activity activity,
            VideoPlayerView playerView, int tabId, int index, View view, Handler handler, int position){
        Log.i("wangyi","TD广告");
        // Same three flags as the GDT play-center flow, shared with MqAdClickListener.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        playerView.OooO0o0(0);
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog(activity);
        rewardVideoLoader.setRewardVideoADCallBack(new RewardVideoADCallBack() {
            @Override
            public void onADLoad() {
                // In this play-center flow onADLoad is the trigger: it marks the ad ready and, if
                // the dialog is up and not yet invalidated, dismisses it, clears the Handler and
                // shows the ad.
                videoCached[0] = true;
                if (popupShow[0] && !invalidVideo[0]) {
                    if (adLoadingDialog.animation != null)
                        adLoadingDialog.animation.stop();
                    adLoadingDialog.dismiss();
                    handler.removeCallbacksAndMessages(null);
                    rewardVideoLoader.showAD(activity);
                }
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else
                    ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告收到数据");
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdShow() {
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else
                    ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告展示");
            }

            @Override
            public void onAdClick() {
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else
                    ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告被点击");
            }

            @Override
            public void onAdClose() {
                KLog.d("wangyi", "激励视频广告关闭");
                // Close applies the same watch-state updates as the other play-center flows, with
                // DAO key 53 for the play center and 29 otherwise, then destroys the loader.
                AppPrefs.setPlayViewNum(AppPrefs.getPlayViewNum() + 1);
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,true));
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new PlayCenterRefreshEvent());
                AppPrefs.setFirstEnterDay(1);
                AppPrefs.setAdLookTime(0L);
                if (isPlayCenter) {
                    AdNumShowDao.getInstance().updatePlayCenterThirdNum(AdNumShowDao.getInstance().getNum(53) + 1);
                    ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                } else {
                    AdNumShowDao.getInstance().updatePlayThirdNum(AdNumShowDao.getInstance().getNum(29) + 1);
                    ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
                }
                if (rewardVideoLoader != null)
                    rewardVideoLoader.onDestroy();
            }

            @Override
            public void onAdFail(int code, String message) {
                // The dialog is dismissed only if popupShow was set; the loader is destroyed and a
                // false result event posted in every case.
                if (popupShow[0]) {
                    adLoadingDialog.animation.stop();
                    adLoadingDialog.dismiss();
                }
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,false));
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 13, code, 0, tabId, index);
                else
                    ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 4, code, 0, tabId, index);
                Log.i("wangyi", "激励视频广告加载失败:" + message +"--"+code);
            }

            @Override
            public void onVideoCached(String oaid) {
                // onVideoCached only marks readiness here; showing is done by onADLoad.
                videoCached[0] = true;
                KLog.d("wangyi", "激励视频广告加载完成");
            }

            @Override
            public void onVideoComplete() {
                KLog.d("wangyi", "onVideoComplete：视频播放完成 ");
            }
        });
        // No load is started here; MqAdClickListener receives the loader, flags, dialog, position
        // and Handler.
        activity.findViewById(R.id.iv_ad_click_player).setOnClickListener(
                new MqAdClickListener(rewardVideoLoader, popupShow, invalidVideo, adLoadingDialog, position, handler, videoCached, isPlayCenter, entry, tabId, index));
        activity.findViewById(R.id.iv_ad_share_click_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExtensionShareActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 播放中心-缓存激励页
     */
    public static void playCenterCachedAdSetAd(boolean isPlayCenter, ADSetRewardCacheVideoAd rewardVideoAdHelper, AdInfoDetailEntry entry, Activity activity,
            VideoPlayerView playerView, int tabId, int index, View view, Handler handler, int position) {
        // verifyStatus gates the reward, and videoCached is set on the show event rather than on
        // caching.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        final boolean[] verifyStatus = {false};
        playerView.OooO0o0(0);
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog(activity);
        RewardCommonAdVideoCallBack rewardVideoAdListener = new RewardCommonAdVideoCallBack() {


            @Override
            public void onError(int code) {
                // The loading dialog is torn down only when popupShow says it was raised, and
                // pending Handler work is cleared first.
                if (popupShow[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (adLoadingDialog != null) {
                        adLoadingDialog.animation.stop();
                        adLoadingDialog.dismiss();
                    }
                }
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,false));
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 13, code, 0, tabId, index);
                else ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 4, code, 0, tabId, index);
                rewardVideoAdHelper.release();
            }


            @Override
            public void onRewardVideoCached() {
                // A cache event only reports in this flow; it neither changes flags nor touches
                // the dialog.
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onRewardedAdShow() {
                // The show event marks readiness and dismisses the waiting dialog if the timeout
                // has not invalidated the wait.
                videoCached[0] = true;
                if (popupShow[0]&& !invalidVideo[0]) {
                    if (adLoadingDialog.animation != null)
                        adLoadingDialog.animation.stop();
                    handler.removeCallbacksAndMessages(null);
                    adLoadingDialog.dismiss();
                }
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onRewardVerify() {
                // The only place verifyStatus becomes true for this flow.
                verifyStatus[0] = true;
            }

            @Override
            public void onRewardedAdClosed() {
                // Example: closed after onRewardVerify, PlayViewNum rises, the watch state is
                // reset and a true result is posted. Closed before it, only the retry toast
                // appears and no result event is posted.
                if (verifyStatus[0]) {
                    AppPrefs.setPlayViewNum(AppPrefs.getPlayViewNum() + 1);
                    AppPrefs.setFirstEnterDay(1);
                    AppPrefs.setAdLookTime(0L);
                    me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new PlayCenterRefreshEvent());
                    me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdPlayResultEvent(isPlayCenter,true));
                } else me.goldze.mvvmhabit.utils.ToastUtils.showShort("未获得奖励，请重新观看广告");
                // When verified, the DAO counter under key 106 for the play center or 102
                // otherwise rises by one and the wrapper is released. Status 5 is reported in
                // either case.
                if (isPlayCenter) {
                    if (verifyStatus[0]) {
                        AdNumShowDao.getInstance().updatePlayCenterGoogleNum(AdNumShowDao.getInstance().getNum(106) + 1);
                        rewardVideoAdHelper.release();
                    }
                    ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);

                } else {
                    if (verifyStatus[0]) {
                        AdNumShowDao.getInstance().updatePlayGoogleNum(AdNumShowDao.getInstance().getNum(102) + 1);
                        rewardVideoAdHelper.release();
                    }
                    ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardClick() {
                if (isPlayCenter)
                    ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 13, entry.getAd_id(), 1, tabId, index);
                else ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 4, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onSkippedVideo() {

            }
        };
        rewardVideoAdHelper.setCallback(rewardVideoAdListener);

        // AdSetClickListener receives the wrapper, flags, dialog, position and Handler; this
        // method never calls loadAd.
        activity.findViewById(R.id.iv_ad_click_player).setOnClickListener(
                new AdSetClickListener(rewardVideoAdHelper, popupShow, adLoadingDialog, position, handler, invalidVideo, videoCached, isPlayCenter, entry, tabId, index));
        activity.findViewById(R.id.iv_ad_share_click_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExtensionShareActivity.class);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * 展示优量汇激励页
     */
    public static void showGdtTableAd(PopupWindow popupWindow, LinearLayout loadingLayout, AnimationDrawable animation, GdtRewardVideoLoader gdtRewardVideoLoader, AdInfoDetailEntry entry, Activity activity, Handler handler, int position) {

        // Flags for the GDT popup flow. Here the method itself raises the loading layout and arms
        // an 8-second timeout.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        gdtRewardVideoLoader.setCallback(new TableScreenLoadCallback() {

            // Clicks are not reported in this popup flow.
            @Override
            public void onADClick() {


            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            // Close destroys the loader, dismisses the host PopupWindow and posts AdCloseEvent
            // with position before reporting.
            @Override
            public void onADClose() {
                KLog.d("wangyi", "激励视频广告关闭");
                if (gdtRewardVideoLoader != null) {
                    gdtRewardVideoLoader.destroy();
                }
                popupWindow.dismiss();
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdCloseEvent(position));
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
            }

            @Override
            public void onAdShow() {
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
                KLog.d("wangyi", "激励视频广告展示");
            }

            @Override
            public void onVideoCached() {
                // When the loading layout is up and not yet invalidated, the cache hides it,
                // clears the Handler and shows the ad.
                videoCached[0] = true;
                if (popupShow[0] && !invalidVideo[0]) {
                    loadingLayout.setVisibility(View.GONE);
                    animation.stop();
                    handler.removeCallbacksAndMessages(null);
                    if (gdtRewardVideoLoader != null) {
                        gdtRewardVideoLoader.rewardVideoAd.showAD(activity);
                    }
                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
                KLog.d("wangyi", "激励视频广告收到数据");
            }

            @Override
            public void onError(AdError adError) {
                // The layout is hidden only if popupShow was set; the loader is destroyed on every
                // failure.
                if (popupShow[0]) {
                    loadingLayout.setVisibility(View.GONE);
                    animation.stop();
                }
                if (gdtRewardVideoLoader != null) {
                    gdtRewardVideoLoader.destroy();
                }
                // The failure is reported here, so the armed timeout is dropped.
                handler.removeCallbacksAndMessages(null);
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), position, adError.getErrorCode(), 0, 0, 0);
                Log.i("wangyi", "激励视频广告加载失败:" + adError.getErrorMsg());
            }

            @Override
            public void onVideoComplete() {
                KLog.d("wangyi", "onVideoComplete：视频播放完成 ");
            }
        });

        // loadAD is skipped when the loader has no rewardVideoAd.
        if (gdtRewardVideoLoader.rewardVideoAd != null) {
            gdtRewardVideoLoader.rewardVideoAd.loadAD();
        }
        // videoCached can be true here only if loadAD delivered onVideoCached synchronously; then
        // the ad is shown at once with no loading UI.
        if (videoCached[0] && gdtRewardVideoLoader != null) {
            gdtRewardVideoLoader.rewardVideoAd.showAD(activity);
        } else {
            // Raises the loading layout and records it in popupShow before the timeout is posted,
            // so cache and error callbacks know there is UI to hide.
            popupShow[0] = true;
            invalidVideo[0] = false;
            loadingLayout.setVisibility(View.VISIBLE);
            animation.start();
            // Worked timing: if onVideoCached arrives at t=3 s, it removes this Runnable and shows
            // the ad. If nothing arrives by t=8 s, the Runnable sets invalidVideo, hides the
            // layout, destroys the loader and reports status 6.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidVideo[0] = true;
                    if (!videoCached[0]) {
                        if (popupShow[0]) {
                            loadingLayout.setVisibility(View.GONE);
                            animation.stop();
                        }
                        if (gdtRewardVideoLoader != null)
                            gdtRewardVideoLoader.destroy();
                        handler.removeCallbacksAndMessages(null);
                        ApiRequests.reportAdStatis(6, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
                    }
                }
            }, 8000L);
        }
    }

    /**
     * 展示MQ激励页
     */
    public static void showMoqiRewardAd(PopupWindow popupWindow, LinearLayout loadingLayout, AnimationDrawable animation, MQRewardVideoLoader rewardVideoLoader, AdInfoDetailEntry entry, Activity activity, Handler handler, int position) {

        // Same flags as the GDT popup flow; MQ readiness is signalled by onADLoad.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        // Loading starts before the callback object is attached.
        rewardVideoLoader.loadAD();
        rewardVideoLoader.setRewardVideoADCallBack(new RewardVideoADCallBack() {
            @Override
            public void onADLoad() {
                // When the loading layout is up and not yet invalidated, the ad is shown directly;
                // readiness is recorded either way.
                videoCached[0] = true;
                if (popupShow[0] && !invalidVideo[0]) {
                    loadingLayout.setVisibility(View.GONE);
                    animation.stop();
                    handler.removeCallbacksAndMessages(null);
                    rewardVideoLoader.showAD(activity);
                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
                KLog.d("wangyi", "激励视频广告收到数据");
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdShow() {
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
                KLog.d("wangyi", "激励视频广告展示");
            }

            @Override
            public void onAdClick() {
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
                KLog.d("wangyi", "激励视频广告被点击");
            }

            @Override
            public void onAdClose() {
                KLog.d("wangyi", "激励视频广告关闭");
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                // Close destroys the loader, dismisses the host PopupWindow and posts AdCloseEvent
                // with position.
                popupWindow.dismiss();
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdCloseEvent(position));
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
            }

            @Override
            public void onAdFail(int code, String message) {
                // The layout is hidden only if it was raised, and the loader is destroyed on every
                // failure.
                if (popupShow[0]) {
                    loadingLayout.setVisibility(View.GONE);
                    animation.stop();
                }
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), position, code, 0, 0, 0);
                Log.i("wangyi", "激励视频广告加载失败:" + message);
            }

            @Override
            public void onVideoCached(String oaid) {
                // onVideoCached only marks readiness and does not show the ad.
                videoCached[0] = true;
                KLog.d("wangyi", "激励视频广告加载完成");
            }

            @Override
            public void onVideoComplete() {
                KLog.d("wangyi", "onVideoComplete：视频播放完成 ");
            }
        });
        // True only if a ready callback already fired; in that case the ad is shown with no
        // loading UI.
        if (videoCached[0]) {
            rewardVideoLoader.showAD(activity);
        } else {
            popupShow[0] = true;
            invalidVideo[0] = false;
            loadingLayout.setVisibility(View.VISIBLE);
            animation.start();
            // After 8000 ms without readiness, invalidVideo is set and the layout hidden, but the
            // loader stays alive and nothing is reported. A load that lands at, say, 9 s sets
            // videoCached but is not shown, because invalidVideo is now true.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidVideo[0] = true;
                    if (!videoCached[0]) {
                        if (popupShow[0]) {
                            loadingLayout.setVisibility(View.GONE);
                            animation.stop();
                        }
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }, 8000L);
        }
    }

    /**
     * 展示加载缓存激励视频广告
     */
    public static void showCachedAdSetRewardAd(PopupWindow popupWindow, LinearLayout loadingLayout, AnimationDrawable animation, AdInfoDetailEntry entry, Activity activity, Handler handler, int position) {
        // Flags for the cached popup flow, where readiness means the ad has been shown.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        // A fresh wrapper is built per call and released on error, close or timeout.
        ADSetRewardCacheVideoAd rewardVideoAdHelper = new ADSetRewardCacheVideoAd(activity, entry.getSdk_ad_id() + "");
        rewardVideoAdHelper.setCallback(new RewardCommonAdVideoCallBack() {

            @Override
            public void onError(int code) {
                if (popupShow[0]) {
                    loadingLayout.setVisibility(View.GONE);
                    animation.stop();
                    handler.removeCallbacksAndMessages(null);
                }
                rewardVideoAdHelper.release();

                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), position, code, 0, 0, 0);
            }


            @Override
            public void onRewardVideoCached() {
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
            }

            @Override
            public void onRewardedAdShow() {
                // The show event marks readiness and hides the loading layout if the timeout has
                // not fired yet.
                videoCached[0] = true;
                if (popupShow[0] && !invalidVideo[0]) {
                    loadingLayout.setVisibility(View.GONE);
                    animation.stop();
                    handler.removeCallbacksAndMessages(null);
                }
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onRewardedAdClosed() {
                Log.i("wangyi", "激励视频广告关闭");
                rewardVideoAdHelper.release();
                popupWindow.dismiss();
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new AdCloseEvent(position));
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardClick() {
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // popupShow is set before loadAd, so an error delivered during loadAd already finds the
        // loading UI to hide.
        popupShow[0] = true;
        loadingLayout.setVisibility(View.VISIBLE);
        animation.start();
        rewardVideoAdHelper.loadAd();

        // If no show event arrives within 10000 ms, the layout is hidden, the wrapper released and
        // status 6 reported; a show event before then removes this Runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidVideo[0] = true;
                if (!videoCached[0]) {
                    if (popupShow[0]) {
                        loadingLayout.setVisibility(View.GONE);
                        animation.stop();
                    }
                    if (rewardVideoAdHelper != null) {
                        rewardVideoAdHelper.release();
                    }
                    handler.removeCallbacksAndMessages(null);
                    ApiRequests.reportAdStatis(6, entry.getAd_type(), entry.getAd_source_id(), position, entry.getAd_id(), 1, 0, 0);
                }
            }
        }, 10000L);
    }

    /**
     * 激励视频-优量汇点击绑定
     */
    public static void bindGdtTableAd(PopupWindow popupWindow, GdtRewardVideoLoader gdtRewardVideoLoader, AdInfoDetailEntry entry, Activity activity, View clickView, Handler handler, int tabId, int index) {
        // Flags for the click-bound GDT flow, shared with BindGdtClickListener; reports use slot
        // 10.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog(activity);
        gdtRewardVideoLoader.setCallback(new TableScreenLoadCallback() {

            @Override
            public void onADClick() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

            }

            @Override
            public void onADClose() {
                KLog.d("wangyi", "激励视频广告关闭");
                // Close raises the DAO counter under key 16 by one, destroys the loader and calls
                // ApiRequests.loadUrgeMore with tabId.
                AdNumShowDao.getInstance().updateUpdateTdNum(AdNumShowDao.getInstance().getNum(16)+1);
                if (gdtRewardVideoLoader != null) {
                    gdtRewardVideoLoader.destroy();
                }
                ApiRequests.loadUrgeMore(tabId);

                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onAdShow() {
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告展示");
            }

            @Override
            public void onVideoCached() {
                videoCached[0] = true;
                // When the dialog is up and not invalidated, the cache dismisses it, clears the
                // Handler and shows the ad.
                if (popupShow[0] && !invalidVideo[0]) {
                    if (adLoadingDialog.animation != null)
                        adLoadingDialog.animation.stop();
                    adLoadingDialog.dismiss();
                    handler.removeCallbacksAndMessages(null);
                    if (gdtRewardVideoLoader != null) {
                        gdtRewardVideoLoader.rewardVideoAd.showAD(activity);
                    }
                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告收到数据");
            }

            @Override
            public void onError(AdError adError) {
                // The dialog is dismissed only if popupShow was set, and the loader is destroyed
                // on every failure.
                if (popupShow[0]) {
                    adLoadingDialog.animation.stop();
                    adLoadingDialog.dismiss();
                }
                if (gdtRewardVideoLoader != null) {
                    gdtRewardVideoLoader.destroy();
                }
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 10, adError.getErrorCode(), 0, tabId, index);
                Log.i("wangyi", "激励视频广告加载失败:" + adError.getErrorMsg());
            }

            @Override
            public void onVideoComplete() {
                KLog.d("wangyi", "onVideoComplete：视频播放完成 ");
            }
        });

        // Loading starts at bind time, before any click, so the ad may already be cached when the
        // user taps.
        if (gdtRewardVideoLoader.rewardVideoAd != null) {
            gdtRewardVideoLoader.rewardVideoAd.loadAD();
        }
        // The click view's listener receives the PopupWindow, loader, flags, dialog and Handler.
        clickView.setOnClickListener(new BindGdtClickListener(popupWindow, videoCached, gdtRewardVideoLoader, activity, popupShow, invalidVideo, adLoadingDialog, handler, entry, tabId, index));
    }

    /**
     * 激励视频-穿山甲点击绑定
     */
    public static void bindCsjRewardAd(PopupWindow popupWindow, AdInfoDetailEntry entry, Activity activity, View clickView, Handler handler, int tabId, int index) {
        // Flags for the click-bound CSJ flow, shared with BindCsjClickListener.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog(activity);
        CsjRewardVideoAd rewardVideoAdHelper = new CsjRewardVideoAd(activity, entry.getSdk_ad_id() + "");
        rewardVideoAdHelper.setCallback(new RewardCommonAdVideoCallBack() {

            @Override
            public void onError(int code) {
                // When the dialog is up, pending Handler work is cleared before it stops and
                // closes; the wrapper is then released.
                if (popupShow[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (adLoadingDialog != null) {
                        adLoadingDialog.animation.stop();
                        adLoadingDialog.dismiss();
                    }
                }
                rewardVideoAdHelper.release();
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 10, code, 0, tabId, index);
            }


            @Override
            public void onRewardVideoCached() {
                // The cache only hides the dialog and clears the Handler; it does not show the ad.
                videoCached[0] = true;
                if (popupShow[0] && !invalidVideo[0]) {
                    if (adLoadingDialog.animation != null)
                        adLoadingDialog.animation.stop();
                    handler.removeCallbacksAndMessages(null);
                    adLoadingDialog.dismiss();
                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onRewardedAdShow() {
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onRewardedAdClosed() {
                // Close raises the DAO counter under key 15 by one, releases the wrapper and calls
                // loadUrgeMore with tabId.
                AdNumShowDao.getInstance().updateUpdateWxNum(AdNumShowDao.getInstance().getNum(15)+1);
                rewardVideoAdHelper.release();
                ApiRequests.loadUrgeMore(tabId);
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardClick() {
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // Loading starts at bind time, before any click on the view.
        rewardVideoAdHelper.loadAd();

        // BindCsjClickListener receives the PopupWindow, flags, dialog, Handler, wrapper and
        // entry, but not tabId or index.
        clickView.setOnClickListener(new BindCsjClickListener(popupWindow, videoCached, popupShow, adLoadingDialog,  handler, invalidVideo, rewardVideoAdHelper, entry));
    }


    /**
     * 激励视频-MQ点击绑定
     */
    public static void bindMoqiRewardAd(PopupWindow popupWindow, MQRewardVideoLoader rewardVideoLoader, AdInfoDetailEntry entry, Activity activity, View clickView, Handler handler, int tabId, int index) {

        // Flags for the click-bound MQ flow, shared with RewardVideoClickListener.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog(activity);
        rewardVideoLoader.loadAD();
        rewardVideoLoader.setRewardVideoADCallBack(new RewardVideoADCallBack() {
            @Override
            public void onADLoad() {
                // onADLoad only marks readiness in this flow; showing is done by onVideoCached.
                videoCached[0] = true;
                KLog.d("wangyi", "激励视频广告加载完成");
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdShow() {
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告展示");
            }

            @Override
            public void onAdClick() {
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告被点击");
            }

            @Override
            public void onAdClose() {
                // Close destroys the loader and calls loadUrgeMore; no DAO counter is updated
                // here.
                KLog.d("wangyi", "激励视频广告关闭");
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                ApiRequests.loadUrgeMore(tabId);
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onAdFail(int code, String message) {
                if (popupShow[0]) {
                    adLoadingDialog.animation.stop();
                    adLoadingDialog.dismiss();
                }
                if (rewardVideoLoader != null) {
                    rewardVideoLoader.onDestroy();
                }
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 10, code, 0, tabId, index);
                Log.i("wangyi", "激励视频广告加载失败:" + message);
            }

            @Override
            public void onVideoCached(String oaid) {
                videoCached[0] = true;
                // When the dialog is up and not invalidated, the cache dismisses it, clears the
                // Handler and shows the ad.
                if (popupShow[0] && !invalidVideo[0]) {
                    if (adLoadingDialog.animation != null)
                        adLoadingDialog.animation.stop();
                    adLoadingDialog.dismiss();
                    handler.removeCallbacksAndMessages(null);
                    rewardVideoLoader.showAD(activity);
                }
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
                KLog.d("wangyi", "激励视频广告收到数据");
            }

            @Override
            public void onVideoComplete() {
                KLog.d("wangyi", "onVideoComplete：视频播放完成 ");
            }
        });
        // The loader's loadAD was started above, so the listener may find videoCached already true
        // when the user taps.
        clickView.setOnClickListener(new RewardVideoClickListener(popupWindow, videoCached, rewardVideoLoader, activity, popupShow, invalidVideo, adLoadingDialog, handler, entry, tabId, index));
    }

    /**
     * 激励视频-缓存点击绑定
     */
    public static void bindCachedAdSetRewardAd(PopupWindow popupWindow,  AdInfoDetailEntry entry, Activity activity, View clickView, Handler handler, int tabId, int index) {
        // Flags for the click-bound cached flow, shared with RewardCacheClickListener; readiness
        // means the ad was shown.
        final boolean[] videoCached = {false};
        final boolean[] popupShow = {false};
        final boolean[] invalidVideo = {false};
        AdLoadingDialog adLoadingDialog = new AdLoadingDialog(activity);
        ADSetRewardCacheVideoAd rewardVideoAdHelper = new ADSetRewardCacheVideoAd(activity, entry.getSdk_ad_id() + "");
        rewardVideoAdHelper.setCallback(new RewardCommonAdVideoCallBack() {

            @Override
            public void onError(int code) {
                // When the dialog is up, pending Handler work is cleared before it closes; the
                // wrapper is then released on every error.
                if (popupShow[0]) {
                    handler.removeCallbacksAndMessages(null);
                    if (adLoadingDialog != null) {
                        adLoadingDialog.animation.stop();
                        adLoadingDialog.dismiss();
                    }
                }
                rewardVideoAdHelper.release();
                ApiRequests.reportAdStatis(1, entry.getAd_type(), entry.getAd_source_id(), 10, code, 0, tabId, index);
            }


            @Override
            public void onRewardVideoCached() {
                ApiRequests.reportAdStatis(4, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onRewardedAdShow() {
                // The show event marks readiness and dismisses the dialog if the wait has not been
                // invalidated.
                videoCached[0] = true;
                if (popupShow[0] && !invalidVideo[0]) {
                    if (adLoadingDialog.animation != null)
                        adLoadingDialog.animation.stop();
                    handler.removeCallbacksAndMessages(null);
                    adLoadingDialog.dismiss();
                }
                ApiRequests.reportAdStatis(2, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onRewardedAdClosed() {

                // Close releases the wrapper and calls loadUrgeMore with tabId; no DAO counter is
                // updated and onRewardVerify is not checked.
                rewardVideoAdHelper.release();
                ApiRequests.loadUrgeMore(tabId);
                ApiRequests.reportAdStatis(5, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onRewardClick() {
                ApiRequests.reportAdStatis(3, entry.getAd_type(), entry.getAd_source_id(), 10, entry.getAd_id(), 1, tabId, index);
            }

            @Override
            public void onSkippedVideo() {

            }
        });

        // This method never calls loadAd; the wrapper goes to RewardCacheClickListener together
        // with the flags, dialog and Handler.
        clickView.setOnClickListener(new RewardCacheClickListener(popupWindow, rewardVideoAdHelper, popupShow, adLoadingDialog,  handler, invalidVideo, videoCached, entry));
    }


}
