/*
 * Chooses and shows ads for several screens: feed slots, a rotating banner, interstitials and
 * splash screens. Each screen has a showNext* entry point that reads a stored position from
 * AdNumShowDao and starts one past it. It calls a recursive picker that walks the caller's
 * AdInfoDetailEntry list as a ring and passes over entries whose per-source show counter has
 * reached the entry's getNum() cap. A picker stores the position it settles on before calling the
 * source-specific method that shows the ad or opens a splash screen, so the next showNext* call
 * resumes after that entry. The feed and banner helpers also raise their source's counter, and the
 * feed helpers report load, show, click and failure through ApiRequests.reportAdStatis.
 */
package com.ys.resemble.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.moqi.sdk.callback.FeedNativeAdCallBack;
import com.moqi.sdk.manager.MQNativeAd;
import com.moqi.sdk.manager.feed.MQFeedNativeLoader;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.ui.MainActivity;
import com.ys.resemble.ui.login.splash.SplashADSetActivity;
import com.ys.resemble.ui.login.splash.SplashActivity;
import com.ys.resemble.ui.login.splash.SplashCommonCSJActivity;
import com.ys.resemble.ui.login.splash.SplashGDTActivity;
import com.ys.resemble.ui.login.splash.SplashSecondAdActivity;
import com.ys.resemble.util.csjads.MyFeedAdCallback;
import com.ys.resemble.util.csjads.FeedAdController;
import com.ys.resemble.util.csjads.CsjInterstitialAd;
import com.ys.resemble.util.gdtads.MyNativeExpressAdCallback;
import com.ys.resemble.util.gdtads.GdtInterstitialAd;
import com.ys.resemble.util.gdtads.GdtNativeExpressAd;
import com.ys.resemble.util.adset.ADSetFeedAd;
import com.ys.resemble.util.adset.InterstitialADSetAd;
import com.ys.resemble.widgets.BannerView;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Desc: 广告工具类
 */
public class AdDisplayHelper {

    /**
     * Picks and shows one feed ad, starting at index and walking the list as a ring. Each entry is
     * dispatched on ad_source_id (1, 2, 4 or 5) to its own show method, and each source has its
     * own show counter. An entry whose getNum() is 0 or below has no cap. Otherwise it is shown
     * only while getNum() is above its counter, and the walk moves to the next entry once the cap
     * is reached. The position of the entry actually shown is stored before it is shown. index
     * must lie inside the list; skipped counts the capped entries passed over so far (0 at first).
     */
    public static void showSearchFeedAd(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, MQFeedNativeLoader mNativeLoader,
                                        GdtNativeExpressAd mGdtNativeExpressAd, FeedAdController controller, ADSetFeedAd mAdSetFeedAd, FrameLayout mFrameLayout, int skipped) {
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            // With 3 entries that are all capped, the walk calls itself with skipped 1, 2 and 3,
            // and this check then stops it. An empty list stops here on the first call, before
            // get() is reached.
            return;
        }
        // get(index) throws outside 0..size-1. showNextSearchFeedAd passes either 0 or a stored
        // position plus one, and it takes the second only when that stored position is below
        // size-1, so the result stays in range.
        AdInfoDetailEntry adInfoDetailEntry = adInfoDetailEntryList.get(index);
        // Source 1 is compared with counter 17, the value that showWxFeedAd raises by one on each
        // call. This test is a plain if and not else-if, but an entry carries a single source id,
        // so at most one of the branches below runs for it.
        if (adInfoDetailEntry.getAd_source_id() == 1) {
            if (adInfoDetailEntry.getNum() > 0) {
                // The comparison is strict. With getNum() 3, the entry is shown while counter 17
                // reads 0, 1 or 2. The third show lifts the counter to 3, and from then on the
                // walk passes the entry over.
                if (adInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(17)) {
                    // The position is stored before the ad is requested, so even when the load
                    // later fails, the next showNextSearchFeedAd call starts after this entry
                    // instead of retrying it.
                    AdNumShowDao.getInstance().updateSearchIndex(index);
                    showWxFeedAd(adInfoDetailEntry, mActivity, controller, mFrameLayout);
                } else {
                    // Step to the next entry and wrap at the end. With 3 entries, index 2 becomes
                    // 3, which equals size, so it is reset to 0.
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    // skipped grows only on this capped path. Once a full lap has met nothing but
                    // capped entries, the size check at the top ends the walk without showing
                    // anything.
                    showSearchFeedAd(mActivity, adInfoDetailEntryList, index, mNativeLoader, mGdtNativeExpressAd, controller, mAdSetFeedAd, mFrameLayout, skipped + 1);
                }
            } else {
                // A getNum() of 0 or below means the entry has no cap. It is shown at once, and
                // counter 17 is still raised by showWxFeedAd but never compared.
                AdNumShowDao.getInstance().updateSearchIndex(index);
                showWxFeedAd(adInfoDetailEntry, mActivity, controller, mFrameLayout);
            }
        }
        // Source 2 uses counter 18, which showGdtFeedAd raises. The branch is otherwise laid out
        // exactly like source 1.
        if (adInfoDetailEntry.getAd_source_id() == 2) {
            if (adInfoDetailEntry.getNum() > 0) {
                if (adInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(18)) {
                    AdNumShowDao.getInstance().updateSearchIndex(index);
                    showGdtFeedAd(adInfoDetailEntry, mActivity, mGdtNativeExpressAd, mFrameLayout);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSearchFeedAd(mActivity, adInfoDetailEntryList, index, mNativeLoader, mGdtNativeExpressAd, controller, mAdSetFeedAd, mFrameLayout, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateSearchIndex(index);
                showGdtFeedAd(adInfoDetailEntry, mActivity, mGdtNativeExpressAd, mFrameLayout);
            }
        } else if (adInfoDetailEntry.getAd_source_id() == 4) {
            if (adInfoDetailEntry.getNum() > 0) {
                if (adInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(19)) {
                    AdNumShowDao.getInstance().updateSearchIndex(index);
                    showMqFeedAd(adInfoDetailEntry, mActivity, mNativeLoader, mFrameLayout);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSearchFeedAd(mActivity, adInfoDetailEntryList, index, mNativeLoader, mGdtNativeExpressAd, controller, mAdSetFeedAd, mFrameLayout, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateSearchIndex(index);
                showMqFeedAd(adInfoDetailEntry, mActivity, mNativeLoader, mFrameLayout);
            }
        } else if (adInfoDetailEntry.getAd_source_id() == 5) {
            // Source 5 also needs getLoadAdShow() to be 1. When it is not, this call shows
            // nothing, stores no position and does not move on to the next entry.
            if (AppPrefs.getLoadAdShow() == 1) {
                if (adInfoDetailEntry.getNum() > 0) {
                    // Source 5 uses counter 105, which showAdsetFeedAd raises by one per call.
                    if (adInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(105)) {
                        AdNumShowDao.getInstance().updateSearchIndex(index);
                        showAdsetFeedAd(adInfoDetailEntry, mActivity, mAdSetFeedAd, mFrameLayout);
                    } else {
                        index++;
                        if (index == adInfoDetailEntryList.size()) {
                            index = 0;
                        }
                        showSearchFeedAd(mActivity, adInfoDetailEntryList, index, mNativeLoader, mGdtNativeExpressAd, controller, mAdSetFeedAd, mFrameLayout, skipped + 1);
                    }
                } else {
                    AdNumShowDao.getInstance().updateSearchIndex(index);
                    showAdsetFeedAd(adInfoDetailEntry, mActivity, mAdSetFeedAd, mFrameLayout);
                }
            }
        }
    }

    /**
     * 轮播图sdk广告添加
     */
    public static void addWxBanner(Activity mActivity, ArrayList<BannerView.Banner> mRotationList, AdInfoDetailEntry mAdInfoDetailEntry) {
        // A new controller is built for each slide. It is created with true here, whereas
        // showWxFeedAd builds its controller with false.
        FeedAdController mFeedAdController = new FeedAdController(mActivity, true);
        // Banner takes the entry and then one SDK object per source in fixed slots: feed
        // controller, express ad, native loader and feed ad. A source 1 slide fills only the first
        // slot and leaves the other three null.
        mRotationList.add(new BannerView.Banner(mAdInfoDetailEntry, mFeedAdController, null, null,null,"","","",true,true));
        // The counter is raised when the slide is added, not when it is viewed. The code reads
        // getNum(3), adds one and writes the result through updateRotationWxNum, and
        // showRotationBanner compares the entry's cap against getNum(3).
        AdNumShowDao.getInstance().updateRotationWxNum(AdNumShowDao.getInstance().getNum(3) + 1);
    }

    /**
     * 轮播图广点通广告添加
     */
    public static void addGdtBanner(Activity mActivity, ArrayList<BannerView.Banner> mRotationList, AdInfoDetailEntry mAdInfoDetailEntry) {
        // The express ad is created here but not loaded; the Banner only receives the new object.
        GdtNativeExpressAd mGdtNativeExpressAd = new GdtNativeExpressAd(mActivity);
        mRotationList.add(new BannerView.Banner(mAdInfoDetailEntry,null, mGdtNativeExpressAd, null, null,"","","",true,true));
        // The express-ad slide raises its counter by reading getNum(4) and writing that value plus
        // one. showRotationBanner checks source 2 against the same getNum(4).
        AdNumShowDao.getInstance().updateRotationTdNum(AdNumShowDao.getInstance().getNum(4) + 1);
    }

    /**
     * 轮播图Google广告添加
     */
    public static void addGoogleBanner(Activity mActivity, ArrayList<BannerView.Banner> mRotationList, AdInfoDetailEntry mAdInfoDetailEntry) {
        // The activity is passed twice and the last argument is true, whereas the feed version in
        // showAdsetFeedAd passes false.
        ADSetFeedAd mADSetFeedAd = new ADSetFeedAd(mActivity,mActivity,true);
        mRotationList.add(new BannerView.Banner(mAdInfoDetailEntry,null, null, null, mADSetFeedAd,"","","",true,true));
        // Reads getNum(101) and writes that value plus one through updateRotationGoogleNum.
        // showRotationBanner checks source 5 against getNum(101).
        AdNumShowDao.getInstance().updateRotationGoogleNum(AdNumShowDao.getInstance().getNum(101) + 1);
    }

    /**
     * 轮播图mq广告添加
     */
    public static void addMqBanner(Activity mActivity, ArrayList<BannerView.Banner> mRotationList, AdInfoDetailEntry mAdInfoDetailEntry) {
        // getSdk_ad_id() + "" turns the id into the String that the loader constructor is given
        // here. No load is started in this method.
        MQFeedNativeLoader mNativeLoader = new MQFeedNativeLoader(mActivity, mAdInfoDetailEntry.getSdk_ad_id() + "");
        mRotationList.add(new BannerView.Banner(mAdInfoDetailEntry,null, null, mNativeLoader, null,"","","",true,true));
        // Reads getNum(14) and writes that value plus one through updateRotationTd1Num, matching
        // the counter that showRotationBanner checks for source 4.
        AdNumShowDao.getInstance().updateRotationTd1Num(AdNumShowDao.getInstance().getNum(14) + 1);
    }

    /**
     * 下一个信息流广告显示
     */
    public static void showNextSearchFeedAd(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList
            , MQFeedNativeLoader mNativeLoader, GdtNativeExpressAd mGdtNativeExpressAd, FeedAdController controller
            , ADSetFeedAd mAdSetFeedAd, FrameLayout mFrameLayout) {
        // Resumes one past the stored position. With 4 entries, a stored 1 starts at 2, while a
        // stored 3 (the last entry), or a larger value left over from a longer list, starts at 0.
        // With an empty list, size-1 is -1, so 0 is passed and the picker returns at once because
        // skipped 0 equals size 0.
        int index = AdNumShowDao.getInstance().getNum(27);
        if (index >= adInfoDetailEntryList.size() - 1) {
            // skipped always restarts at 0, so every call may walk a full lap of the list.
            showSearchFeedAd(mActivity, adInfoDetailEntryList, 0, mNativeLoader, mGdtNativeExpressAd, controller, mAdSetFeedAd, mFrameLayout, 0);
        } else {
            showSearchFeedAd(mActivity, adInfoDetailEntryList, index + 1, mNativeLoader, mGdtNativeExpressAd, controller, mAdSetFeedAd, mFrameLayout, 0);
        }
    }

    /**
     * 轮播图
     */
    public static void showRotationBanner(Activity activity, ArrayList<BannerView.Banner> mRotationList, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, int skipped) {
        // Same ring walk as showSearchFeedAd, but for the rotation banner. Sources 1, 2, 4 and 5
        // are checked against counters 3, 4, 14 and 101, and the rotation position is stored. Each
        // call appends at most one slide to the caller's list and never removes existing ones.
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        // Same bounds rule as the feed picker: showNextRotationBanner only passes 0 or a stored
        // position plus one that is below size.
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        if (mAdInfoDetailEntry.getAd_source_id()==1) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // With getNum() 2 on this entry, two slides can be added while counter 3 reads 0
                // and 1. Each add raises the counter, so a third call passes over the entry.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(3)) {
                    // The rotation position is stored before the slide is appended, so
                    // showNextRotationBanner resumes after the entry that was used.
                    AdNumShowDao.getInstance().updateRotationIndex(index);
                    addWxBanner(activity, mRotationList, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    // Only capped entries are counted in skipped. An entry with an unknown source
                    // ends the walk with nothing added.
                    showRotationBanner(activity, mRotationList, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateRotationIndex(index);
                addWxBanner(activity, mRotationList, mAdInfoDetailEntry);
            }

        } else if (mAdInfoDetailEntry.getAd_source_id()==2) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(4)) {
                    AdNumShowDao.getInstance().updateRotationIndex(index);
                    addGdtBanner(activity, mRotationList, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showRotationBanner(activity, mRotationList, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateRotationIndex(index);
                addGdtBanner(activity, mRotationList, mAdInfoDetailEntry);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 4) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(14)) {
                    AdNumShowDao.getInstance().updateRotationIndex(index);
                    addMqBanner(activity, mRotationList, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showRotationBanner(activity, mRotationList, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateRotationIndex(index);
                addMqBanner(activity, mRotationList, mAdInfoDetailEntry);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 5) {
            // A source 5 entry adds a slide only when getLoadAdShow() is 1. Otherwise this call
            // adds nothing, stores nothing and stops.
            if (AppPrefs.getLoadAdShow() == 1) {
                if (mAdInfoDetailEntry.getNum() > 0) {
                    if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(101)) {
                        AdNumShowDao.getInstance().updateRotationIndex(index);
                        addGoogleBanner(activity, mRotationList, mAdInfoDetailEntry);
                    } else {
                        index++;
                        if (index == adInfoDetailEntryList.size()) {
                            index = 0;
                        }
                        showRotationBanner(activity, mRotationList, adInfoDetailEntryList, index, skipped + 1);
                    }
                } else {
                    AdNumShowDao.getInstance().updateRotationIndex(index);
                    addGoogleBanner(activity, mRotationList, mAdInfoDetailEntry);
                }

            }
        }
    }

    /**
     * 轮播图下一个广告显示
     */
    public static void showNextRotationBanner(Activity activity, ArrayList<BannerView.Banner> mRotationList, List<AdInfoDetailEntry> adInfoDetailEntryList) {
        // The rotation ring resumes from the position read as getNum(22). The same wrap rule
        // applies: a value at or past size-1 starts again at 0.
        int index = AdNumShowDao.getInstance().getNum(22);
        if (index >= adInfoDetailEntryList.size() - 1) {
            // With an empty list, showRotationBanner returns at once and the caller's slide list
            // is left unchanged.
            showRotationBanner(activity, mRotationList, adInfoDetailEntryList, 0, 0);
        } else {
            showRotationBanner(activity, mRotationList, adInfoDetailEntryList, index + 1, 0);
        }
    }

    /**
     * 信息流
     */
    public static void showWxFeedAd(AdInfoDetailEntry mAdInfoDetailEntry, Activity activity, FeedAdController controller, FrameLayout mFrameLayout) {
        // The counter is raised before the ad is bound, so it counts attempts. A load that then
        // fails still uses up one of the entry's shows in showSearchFeedAd.
        AdNumShowDao.getInstance().updateSearchInfoWxNum(AdNumShowDao.getInstance().getNum(17) + 1);
        // A fresh controller is built for each call and bound to the container together with the
        // entry. The controller argument passed into this method is not consulted.
        FeedAdController feedAdController = new FeedAdController(activity, false);
        feedAdController.bindContainer(mFrameLayout,mAdInfoDetailEntry);
        // In every feed callback, the first argument to reportAdStatis marks the event: 2 on show,
        // 4 on load, 3 on click and 1 on failure. The third argument is 3 throughout this file's
        // feed reports.
        feedAdController.setCallback(new MyFeedAdCallback() {
            @Override
            public void onAdShow() {
                ApiRequests.reportAdStatis(2, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
            }

            @Override
            public void onAdLoaded() {
                ApiRequests.reportAdStatis(4, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
            }

            @Override
            public void onADClick() {
                ApiRequests.reportAdStatis(3, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
            }

            @Override
            public void onADClose() {
                // Closing removes every child of the container, not just the ad's own view. A null
                // container is tolerated here.
                if (null != mFrameLayout) {
                    mFrameLayout.removeAllViews();
                }
            }

            @Override
            public void onAdLoadedFail(int code) {
                // On failure, the SDK error code takes the place of the ad id and the following
                // argument is 0 instead of 1.
                ApiRequests.reportAdStatis(1, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, code, 0, 0,0);
            }

        });

    }

    /**
     * 广点通信息流
     */
    public static void showGdtFeedAd(AdInfoDetailEntry mAdInfoDetailEntry, Activity activity, GdtNativeExpressAd mGdtNativeExpressAd, FrameLayout mFrameLayout) {
        // Counter 18 is raised before loading begins, so it counts requests rather than ads
        // actually shown.
        AdNumShowDao.getInstance().updateSearchInfoTdNum(AdNumShowDao.getInstance().getNum(18) + 1);
        GdtNativeExpressAd gdtNativeExpressAd = new GdtNativeExpressAd(activity);
        // A new express ad is created for each call and renders into mFrameLayout for this entry.
        // The instance handed in as mGdtNativeExpressAd is not used.
        gdtNativeExpressAd.loadAd(mFrameLayout,mAdInfoDetailEntry);
        // setCallback is called after loadAd, so the reporting callbacks are attached only once
        // the request has been issued.
        gdtNativeExpressAd.setCallback(new MyNativeExpressAdCallback() {
            @Override
            public void onSuccess() {
                ApiRequests.reportAdStatis(4, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
            }

            @Override
            public void onAdShow() {
                //展示
                ApiRequests.reportAdStatis(2, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
                Log.i("AdLog", "信息流广告-展示");
            }

            @Override
            public void onError(int code) {
                //错误
                ApiRequests.reportAdStatis(1, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, code,0, 0,0);
                Log.i("AdLog", "信息流广告-error = " + code);
            }

            @Override
            public void onADClick() {
                //点击
                ApiRequests.reportAdStatis(3, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
                Log.i("AdLog", "信息流广告-被点击");
            }

            @Override
            public void onADClose() {
                Log.i("AdLog", "关闭onADClose");
                // Every view in the container is cleared on close, and a null container is
                // skipped.
                if (null != mFrameLayout) {
                    mFrameLayout.removeAllViews();
                }
            }

            @Override
            public void onExposed() {
                // Exposure is only logged. The show report is sent from onAdShow alone, so the
                // statistics count one show per onAdShow call.
                Log.i("AdLog", "onExposed曝光");
            }
        });
    }

    /**
     * 信息流Google广告
     */
    public static void showAdsetFeedAd(AdInfoDetailEntry mAdInfoDetailEntry, Activity activity, ADSetFeedAd mAdSetFeedAd, FrameLayout mFrameLayout) {
        // Counter 105 is raised before the load, which is the value showSearchFeedAd compares
        // against for source 5.
        AdNumShowDao.getInstance().updateSearchInfoGoogleNum(AdNumShowDao.getInstance().getNum(105) + 1);
        // The feed version passes false as the last argument, while addGoogleBanner passes true
        // for the banner slot.
        ADSetFeedAd adSetFeedAd = new ADSetFeedAd(activity,activity,false);
        adSetFeedAd.loadAd(mFrameLayout,mAdInfoDetailEntry);
        // Reports use the same event numbers as the other feed sources: 4 load, 2 show, 3 click
        // and 1 failure with the error code.
        adSetFeedAd.setCallback(new MyFeedAdCallback() {
            @Override
            public void onAdShow() {
                ApiRequests.reportAdStatis(2, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
            }

            @Override
            public void onAdLoaded() {
                ApiRequests.reportAdStatis(4, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
            }

            @Override
            public void onADClick() {
                ApiRequests.reportAdStatis(3, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
            }

            @Override
            public void onADClose() {
                // Closing removes all children of the container, and a null container is skipped.
                if (null != mFrameLayout) {
                    mFrameLayout.removeAllViews();
                }
            }

            @Override
            public void onAdLoadedFail(int code) {
                ApiRequests.reportAdStatis(1, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, code, 0, 0,0);
            }
        });
    }

    /**
     * 信息流mq广告
     */
    public static void showMqFeedAd(AdInfoDetailEntry mAdInfoDetailEntry, Activity activity, MQFeedNativeLoader mNativeLoader, FrameLayout mFrameLayout) {
        // Counter 19 is raised before the loader exists, so a request that never caches still
        // counts against the entry's cap.
        AdNumShowDao.getInstance().updateSearchInfoTd1Num(AdNumShowDao.getInstance().getNum(19) + 1);
        // Assigning to the parameter changes only this method's copy of the reference. The
        // caller's loader is left as it was, and each call builds its own loader from the SDK ad
        // id.
        mNativeLoader = new MQFeedNativeLoader(activity, mAdInfoDetailEntry.getSdk_ad_id() + "");
        // The callback must be attached before loadAd() at the end of the method, so that the
        // result of the request has a receiver.
        mNativeLoader.setNativeAdCallBack(new FeedNativeAdCallBack() {

            @Override
            public void onAdCached(MQNativeAd adCached) {
                KLog.e("AdLog", "信息流广告缓存成功");
                // Unlike the other feed sources, this one places the ad view itself. On caching,
                // the container is emptied and the SDK's view is added, and that moment is
                // reported as the load event (4).
                final View adView = adCached.getADView();
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(adView);
                ApiRequests.reportAdStatis(4, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
            }

            @Override
            public void onAdFail(int code, String msg) {
                //错误
                ApiRequests.reportAdStatis(1, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, code,0, 0,0);
                Log.i("AdLog", "信息流广告-error = " + msg);
            }


            @Override
            public void onAdClick() {
                //点击
                ApiRequests.reportAdStatis(3, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
                KLog.e("AdLog", "信息流广告-被点击");
            }

            @Override
            public void onAdClose() {
                // Close clears every child of the container, matching the other feed sources.
                if (null != mFrameLayout) {
                    mFrameLayout.removeAllViews();
                }
            }


            @Override
            public void onAdShow() {
                //展示
                ApiRequests.reportAdStatis(2, mAdInfoDetailEntry.getAd_type(), mAdInfoDetailEntry.getAd_source_id(), 3, mAdInfoDetailEntry.getAd_id(), 1, 0,0);
                KLog.e("AdLog", "信息流广告-展示");
            }

            @Override
            public void onVideoStartPlay() {
                //视频播放开始
                Log.i("AdLog", "信息流广告视频开始播放");

            }


            @Override
            public void onVideoPlayComplete() {
                //视频播放完成
                Log.i("AdLog", "信息流广告视频播放完成");
            }

        });
        //请求信息流
        mNativeLoader.loadAd();
    }

    /**
     * 全屏视频下一个广告显示
     */
    public static void showNextDetailShortVideo(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, boolean mCanShowInteractionAd) {
        // The detail short-video ring resumes from getNum(220). A stored value at or past size-1
        // starts again at 0.
        int index = AdNumShowDao.getInstance().getNum(220);
        if (index >= adInfoDetailEntryList.size() - 1) {
            showDetailShortVideo(mActivity, adInfoDetailEntryList, 0, mCanShowInteractionAd, 0);
        } else {
            showDetailShortVideo(mActivity, adInfoDetailEntryList, index + 1, mCanShowInteractionAd, 0);
        }
    }

    /**
     * 门户下一个开屏广告显示
     */
    public static void showNextSplashAdFromSplash(SplashActivity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList) {
        // Both splash entry points read getNum(21), and both pickers store their choice with
        // updateSplashIndex, so they step through one shared position.
        int index = AdNumShowDao.getInstance().getNum(21);
        if (index >= adInfoDetailEntryList.size() - 1) {
            // The SplashActivity picker is used here, and it finishes the splash screen on every
            // outcome.
            showSplashAdFromSplash(mActivity, adInfoDetailEntryList, 0, 0);
        } else {
            showSplashAdFromSplash(mActivity, adInfoDetailEntryList, index + 1, 0);
        }
    }

    /**
     * 开屏下一个广告显示
     */
    public static void showNextSplashAd(MainActivity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList) {
        int index = AdNumShowDao.getInstance().getNum(21);
        if (index >= adInfoDetailEntryList.size() - 1) {
            // The MainActivity picker is used here, and it leaves MainActivity running underneath
            // any splash it opens.
            showSplashAdFromIndex(mActivity, adInfoDetailEntryList, 0, 0);
        } else {
            showSplashAdFromIndex(mActivity, adInfoDetailEntryList, index + 1, 0);
        }
    }

    /**
     * 全屏视频插屏广告展示
     */
    public static void showDetailShortVideo(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, boolean mCanShowInteractionAd, int skipped) {
        // Only source 5 can show an ad here. Any other entry just stores its position, so the next
        // showNextDetailShortVideo call starts after it instead of landing on it again.
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        // The index comes either from showNextDetailShortVideo, which keeps it inside 0..size-1,
        // or from the wrap below.
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        if (mAdInfoDetailEntry.getAd_source_id()==5) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Capped against counter 223. Neither this method nor showInterstitialAdsetAd
                // raises counter 223.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(223)) {
                    AdNumShowDao.getInstance().updateInterstitialDetailShortVideoIndex(index);
                    // Placement 22 marks this screen's interstitial, and mCanShowInteractionAd is
                    // forwarded unchanged to the Google interstitial.
                    showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 22);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    // A capped Google entry moves on to the next entry. Only this path increments
                    // skipped, so a lap made up only of capped Google entries ends at the top
                    // check.
                    showDetailShortVideo(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialDetailShortVideoIndex(index);
                showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 22);
            }
        } else {
            // No walk happens on this path. In a list of [source 1, source 5] started at 0, this
            // call shows nothing, and the next showNextDetailShortVideo call starts at index 1.
            AdNumShowDao.getInstance().updateInterstitialDetailShortVideoIndex(index);
        }
    }

    /**
     * 分类插屏下一个广告显示
     */
    public static void showNextChannelInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, boolean mCanShowInteractionAd) {
        // The channel ring resumes from getNum(160).
        int index = AdNumShowDao.getInstance().getNum(160);
        if (index >= adInfoDetailEntryList.size() - 1) {
            showChannelInterstitial(mActivity, adInfoDetailEntryList, 0, mCanShowInteractionAd, 0);
        } else {
            showChannelInterstitial(mActivity, adInfoDetailEntryList, index + 1, mCanShowInteractionAd, 0);
        }
    }

    /**
     * 分类插屏广告展示
     */
    public static void showChannelInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, boolean mCanShowInteractionAd, int skipped) {
        // Sources 1, 2 and 5 are checked against counters 161, 162 and 163, and every source shows
        // with placement 17. Any other source only stores its position.
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        //分类广告id
        if (mAdInfoDetailEntry.getAd_source_id() == 1) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Counter 161 caps source 1. showCsjInterstitial receives only the entry, the
                // activity and placement 17; mCanShowInteractionAd is not passed to it.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(161)) {
                    AdNumShowDao.getInstance().updateInterstitialChannelIndex(index);
                    showCsjInterstitial(mAdInfoDetailEntry, mActivity, 17);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showChannelInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialChannelIndex(index);
                showCsjInterstitial(mAdInfoDetailEntry, mActivity, 17);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 2) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Counter 162 caps source 2. showGdtInterstitial also takes no
                // mCanShowInteractionAd.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(162)) {
                    AdNumShowDao.getInstance().updateInterstitialChannelIndex(index);
                    showGdtInterstitial(mAdInfoDetailEntry, mActivity, 17);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showChannelInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialChannelIndex(index);
                showGdtInterstitial(mAdInfoDetailEntry, mActivity, 17);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 5) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(163)) {
                    AdNumShowDao.getInstance().updateInterstitialChannelIndex(index);
                    // Of the three sources on this screen, only the Google branch forwards
                    // mCanShowInteractionAd.
                    showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 17);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showChannelInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialChannelIndex(index);
                showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 17);
            }
        } else {
            // An unknown source stores its position and stops without trying the next entry.
            AdNumShowDao.getInstance().updateInterstitialChannelIndex(index);
        }

    }
    /**
     * Google插屏展示
     */
    public static void showInterstitialAdsetAd(AdInfoDetailEntry mAdInfoDetailEntry, Activity activity,
                                               boolean mCanShowInteractionAd, int advertisingPosition) {
        // When getLoadAdShow() is not 1 this does nothing. Callers have already stored the
        // position by then, so the ring still moves past the entry. No show counter is changed
        // here.
        if (AppPrefs.getLoadAdShow()==1){
            // A new InterstitialADSetAd is made for each call with the flag and placement; the
            // entry is supplied to loadAd and not to the constructor.
            InterstitialADSetAd interstitialADSetAd = new InterstitialADSetAd(activity,mCanShowInteractionAd, advertisingPosition);
            interstitialADSetAd.loadAd(mAdInfoDetailEntry);
        }
    }

    /**
     * 热榜插屏下一个广告显示
     */
    public static void showNextRankInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, boolean mCanShowInteractionAd) {
        // The rank ring resumes from getNum(150).
        int index = AdNumShowDao.getInstance().getNum(150);
        if (index >= adInfoDetailEntryList.size() - 1) {
            showRankInterstitial(mActivity, adInfoDetailEntryList, 0, mCanShowInteractionAd, 0);
        } else {
            showRankInterstitial(mActivity, adInfoDetailEntryList, index + 1, mCanShowInteractionAd, 0);
        }
    }

    /**
     * 短视频插屏下一个广告显示
     */
    public static void showNextShortVideo(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, boolean mCanShowInteractionAd) {
        // The short-video ring resumes from getNum(200). With an empty list, the picker returns at
        // once.
        int index = AdNumShowDao.getInstance().getNum(200);
        if (index >= adInfoDetailEntryList.size() - 1) {
            showShortVideoInterstitial(mActivity, adInfoDetailEntryList, 0, mCanShowInteractionAd, 0);
        } else {
            showShortVideoInterstitial(mActivity, adInfoDetailEntryList, index + 1, mCanShowInteractionAd, 0);
        }
    }

    /**
     * Short-video interstitial picker. Only source 5 can show, capped by counter 203 and placed at
     * 20. Any other source stores its position through updateInterstitialShortVideoIndex and stops
     * without trying the next entry.
     */
    public static void showShortVideoInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, boolean mCanShowInteractionAd, int skipped) {
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            // Reached only after every entry on a full lap was a capped Google entry, or at once
            // for an empty list.
            return;
        }
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        if (mAdInfoDetailEntry.getAd_source_id() == 5) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(203)) {
                    AdNumShowDao.getInstance().updateInterstitialShortVideoIndex(index);
                    // Placement 20 is this screen's own value, and mCanShowInteractionAd is passed
                    // through unchanged.
                    showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 20);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showShortVideoInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialShortVideoIndex(index);
                showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 20);
            }
        } else {
            // With a list of [source 2, source 5] started at 0, this call only moves the stored
            // position to 0, so the next call starts at 1.
            AdNumShowDao.getInstance().updateInterstitialShortVideoIndex(index);
        }
    }

    /**
     * 热榜插屏永展示
     */
    public static void showRankInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, boolean mCanShowInteractionAd, int skipped) {
        // Sources 1, 2 and 5 are checked against counters 151, 152 and 153, and all of them show
        // with placement 18. Any other source only stores its position.
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        //热榜插屏广告id
        if (mAdInfoDetailEntry.getAd_source_id() == 1) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Counter 151 caps source 1. With getNum() 1, the entry is used once while the
                // counter reads 0, and after that it is passed over.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(151)) {
                    AdNumShowDao.getInstance().updateInterstitialRankIndex(index);
                    showCsjInterstitial(mAdInfoDetailEntry, mActivity, 18);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    // The wrapped index and skipped + 1 carry the walk on. skipped only reaches
                    // size when every entry in a full lap was capped.
                    showRankInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialRankIndex(index);
                showCsjInterstitial(mAdInfoDetailEntry, mActivity, 18);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 2) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Counter 152 caps source 2, which is shown through showGdtInterstitial at
                // placement 18.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(152)) {
                    AdNumShowDao.getInstance().updateInterstitialRankIndex(index);
                    showGdtInterstitial(mAdInfoDetailEntry, mActivity, 18);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showRankInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialRankIndex(index);
                showGdtInterstitial(mAdInfoDetailEntry, mActivity, 18);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 5) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(153)) {
                    AdNumShowDao.getInstance().updateInterstitialRankIndex(index);
                    // The Google branch is the only one that forwards mCanShowInteractionAd, and
                    // it shows nothing when getLoadAdShow() is not 1.
                    showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 18);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showRankInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialRankIndex(index);
                showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 18);
            }
        } else {
            AdNumShowDao.getInstance().updateInterstitialRankIndex(index);
        }
    }

    /**
     * 门户插屏下一个广告显示
     */
    public static void showNextHomeInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, boolean mCanShowInteractionAd) {
        // The home ring resumes from getNum(70).
        int index = AdNumShowDao.getInstance().getNum(70);
        if (index >= adInfoDetailEntryList.size() - 1) {
            showHomeInterstitialAd(mActivity, adInfoDetailEntryList, 0, mCanShowInteractionAd, 0);
        } else {
            showHomeInterstitialAd(mActivity, adInfoDetailEntryList, index + 1, mCanShowInteractionAd, 0);
        }
    }

    /**
     * 我的插屏下一个广告显示
     */
    public static void showNextMineInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, boolean mCanShowInteractionAd) {
        // The mine ring resumes from getNum(170).
        int index = AdNumShowDao.getInstance().getNum(170);
        if (index >= adInfoDetailEntryList.size() - 1) {
            showMineInterstitial(mActivity, adInfoDetailEntryList, 0, mCanShowInteractionAd, 0);
        } else {
            showMineInterstitial(mActivity, adInfoDetailEntryList, index + 1, mCanShowInteractionAd, 0);
        }
    }

    /**
     * 我的插屏永展示
     */
    public static void showMineInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, boolean mCanShowInteractionAd, int skipped) {
        // Sources 1, 2 and 5 are checked against counters 171, 172 and 173, and all of them show
        // with placement 16. Any other source only stores its position.
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        //我的插屏广告id
        if (mAdInfoDetailEntry.getAd_source_id() == 1) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Counter 171 caps source 1, and the stored position is updated through
                // updateInterstitialMineIndex before the ad is requested.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(171)) {
                    AdNumShowDao.getInstance().updateInterstitialMineIndex(index);
                    showCsjInterstitial(mAdInfoDetailEntry, mActivity, 16);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showMineInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialMineIndex(index);
                showCsjInterstitial(mAdInfoDetailEntry, mActivity, 16);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 2) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(172)) {
                    AdNumShowDao.getInstance().updateInterstitialMineIndex(index);
                    showGdtInterstitial(mAdInfoDetailEntry, mActivity, 16);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    // A capped entry hands the walk to the next index, wrapping to 0 after the
                    // last.
                    showMineInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialMineIndex(index);
                showGdtInterstitial(mAdInfoDetailEntry, mActivity, 16);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 5) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(173)) {
                    AdNumShowDao.getInstance().updateInterstitialMineIndex(index);
                    // Placement 16 identifies this screen, and the flag reaches only the Google
                    // interstitial.
                    showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 16);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showMineInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialMineIndex(index);
                showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 16);
            }
        } else {
            AdNumShowDao.getInstance().updateInterstitialMineIndex(index);
        }
    }

    /**
     * 搜索插屏下一个广告显示
     */
    public static void showNextSearchInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, boolean mCanShowInteractionAd) {
        // The search ring resumes from getNum(180).
        int index = AdNumShowDao.getInstance().getNum(180);
        if (index >= adInfoDetailEntryList.size() - 1) {
            showSearchInterstitial(mActivity, adInfoDetailEntryList, 0, mCanShowInteractionAd, 0);
        } else {
            showSearchInterstitial(mActivity, adInfoDetailEntryList, index + 1, mCanShowInteractionAd, 0);
        }
    }

    /**
     * 搜索插屏永展示
     */
    public static void showSearchInterstitial(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, boolean mCanShowInteractionAd, int skipped) {
        // Sources 1, 2 and 5 are checked against counters 181, 182 and 183, and all of them show
        // with placement 15. Any other source only stores its position.
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        //搜索插屏广告id
        if (mAdInfoDetailEntry.getAd_source_id() == 1) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Counter 181 caps source 1 at placement 15. Sources 2 and 5 follow with counters
                // 182 and 183.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(181)) {
                    AdNumShowDao.getInstance().updateInterstitialSearchIndex(index);
                    showCsjInterstitial(mAdInfoDetailEntry, mActivity, 15);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSearchInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialSearchIndex(index);
                showCsjInterstitial(mAdInfoDetailEntry, mActivity, 15);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 2) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(182)) {
                    AdNumShowDao.getInstance().updateInterstitialSearchIndex(index);
                    showGdtInterstitial(mAdInfoDetailEntry, mActivity, 15);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSearchInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialSearchIndex(index);
                showGdtInterstitial(mAdInfoDetailEntry, mActivity, 15);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 5) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(183)) {
                    AdNumShowDao.getInstance().updateInterstitialSearchIndex(index);
                    showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 15);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSearchInterstitial(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialSearchIndex(index);
                showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 15);
            }
        } else {
            // An unknown source stores its position and ends the pick without trying the next
            // entry.
            AdNumShowDao.getInstance().updateInterstitialSearchIndex(index);
        }
    }

    /**
     * 门户插屏广告展示
     */
    public static void showHomeInterstitialAd(Activity mActivity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, boolean mCanShowInteractionAd, int skipped) {
        // Sources 1 and 2 are checked against counters 71 and 72, but source 5 is checked against
        // counter 107. All of them show with placement 9, and any other source only stores its
        // position.
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        //门户插屏广告id
        if (mAdInfoDetailEntry.getAd_source_id() == 1) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Counter 71 caps source 1. This picker raises no counter itself, and neither do
                // the interstitial helpers in this file.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(71)) {
                    AdNumShowDao.getInstance().updateInterstitialHomeIndex(index);
                    showCsjInterstitial(mAdInfoDetailEntry, mActivity, 9);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showHomeInterstitialAd(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialHomeIndex(index);
                showCsjInterstitial(mAdInfoDetailEntry, mActivity, 9);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 2) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(72)) {
                    AdNumShowDao.getInstance().updateInterstitialHomeIndex(index);
                    showGdtInterstitial(mAdInfoDetailEntry, mActivity, 9);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showHomeInterstitialAd(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialHomeIndex(index);
                showGdtInterstitial(mAdInfoDetailEntry, mActivity, 9);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 5) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(107)) {
                    AdNumShowDao.getInstance().updateInterstitialHomeIndex(index);
                    // Placement 9 is shared by all three sources on this screen.
                    showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 9);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showHomeInterstitialAd(mActivity, adInfoDetailEntryList, index, mCanShowInteractionAd, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateInterstitialHomeIndex(index);
                showInterstitialAdsetAd(mAdInfoDetailEntry, mActivity, mCanShowInteractionAd, 9);
            }
        } else {
            // An unknown source stores its position through updateInterstitialHomeIndex and stops
            // without walking on.
            AdNumShowDao.getInstance().updateInterstitialHomeIndex(index);
        }
    }

    /**
     * sdk插屏
     */
    public static void showCsjInterstitial(AdInfoDetailEntry mAdInfoDetailEntry, Activity mActivity, int advertisingPlacement) {
        // The activity and placement are given at construction and the entry at loadAd, whereas
        // GdtInterstitialAd takes all three in its constructor.
        CsjInterstitialAd csjInterstitialAd = new CsjInterstitialAd(mActivity,advertisingPlacement);
        csjInterstitialAd.loadAd(mAdInfoDetailEntry);
    }

    /**
     * 广点通广告插屏
     */
    public static void showGdtInterstitial(AdInfoDetailEntry mAdInfoDetailEntry, Activity activity, int advertisingPlacement) {
        // A new interstitial is built for each call with the entry and placement, then loaded at
        // once.
        GdtInterstitialAd mInterstitialAD = new GdtInterstitialAd(activity,mAdInfoDetailEntry, advertisingPlacement);
        mInterstitialAD.loadAd();
    }

    /**
     * 开屏
     */
    public static void showSplashAdFromIndex(MainActivity activity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, int skipped) {
        // Splash pick started from MainActivity. The chosen splash screen opens on top of it, and
        // MainActivity is not finished. Sources 1, 2 and 4 are checked against counters 1, 2 and
        // 28. Source 5 is checked against counter 100 and also needs getLoadAdShow() to be 1. Any
        // other source opens nothing.
        // Once every entry has been passed over at its cap, nothing is shown.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        // The index is always in range here: showNextSplashAd passes 0 or a stored position plus
        // one that is below size, and the walk wraps to 0.
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        if (mAdInfoDetailEntry.getAd_source_id() == 1) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Counter 1 caps source 1. Nothing in this picker or in openCsjSplash raises it.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(1)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    openCsjSplash(activity, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSplashAdFromIndex(activity, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                // An uncapped entry (getNum() 0 or below) opens its splash screen without any
                // counter check.
                AdNumShowDao.getInstance().updateSplashIndex(index);
                openCsjSplash(activity, mAdInfoDetailEntry);
            }

        } else if (mAdInfoDetailEntry.getAd_source_id() == 2) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(2)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    openGdtSplash(activity, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSplashAdFromIndex(activity, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                openGdtSplash(activity, mAdInfoDetailEntry);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 4) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Source 4 uses counter 28, a separate counter from the 1 and 2 used by sources 1
                // and 2.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(28)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    openSecondSplash(activity, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSplashAdFromIndex(activity, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                openSecondSplash(activity, mAdInfoDetailEntry);
            }

        } else if (mAdInfoDetailEntry.getAd_source_id() == 5){
            // When getLoadAdShow() is not 1, a source 5 entry opens nothing here and the position
            // is not stored.
            if (AppPrefs.getLoadAdShow()==1){
                if (mAdInfoDetailEntry.getNum() > 0) {
                    if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(100)) {
                        AdNumShowDao.getInstance().updateSplashIndex(index);
                        startAdsetSplashActivity(activity, mAdInfoDetailEntry);
                    } else {
                        index++;
                        if (index == adInfoDetailEntryList.size()) {
                            index = 0;
                        }
                        showSplashAdFromIndex(activity, adInfoDetailEntryList, index, skipped + 1);
                    }
                } else {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    startAdsetSplashActivity(activity, mAdInfoDetailEntry);
                }

            }
        }
    }

    /**
     * Google开屏
     */
    public static void startAdsetSplashActivity(MainActivity mActivity, AdInfoDetailEntry mAdInfoDetailEntry) {
        // The entry travels as a Serializable under "adInfoDetailEntry", and "flag" is set to
        // true. The SplashActivity variants below send the entry without "flag".
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", mAdInfoDetailEntry);
        bundle.putBoolean("flag", true);
        // MainActivity is not finished, so it stays beneath the splash screen.
        mActivity.startActivity(SplashADSetActivity.class, bundle);
    }

    /**
     * 开屏
     */
    public static void showSplashAdFromSplash(SplashActivity activity, List<AdInfoDetailEntry> adInfoDetailEntryList, int index, int skipped) {
        // Splash pick started from SplashActivity, with the same counters as
        // showSplashAdFromIndex. Every path that ends here finishes SplashActivity, either by
        // opening a splash ad screen or by going to MainActivity.
        // Once every entry has been passed over at its cap, the splash goes on to MainActivity.
        if (skipped == adInfoDetailEntryList.size()) {
            // When no entry is left to show, the splash screen hands over to MainActivity and
            // finishes itself. An empty list reaches this on the first call.
            activity.startActivity(MainActivity.class);
            activity.finish();
            return;
        }
        AdInfoDetailEntry mAdInfoDetailEntry = adInfoDetailEntryList.get(index);
        if (mAdInfoDetailEntry.getAd_source_id() == 1) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                // Same cap counter as showSplashAdFromIndex for source 1, so picks made from
                // either screen are judged against the same count.
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(1)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    openCsjSplashAndFinish(activity, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSplashAdFromSplash(activity, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                openCsjSplashAndFinish(activity, mAdInfoDetailEntry);
            }

        } else if (mAdInfoDetailEntry.getAd_source_id() == 2) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(2)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    openGdtSplashAndFinish(activity, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSplashAdFromSplash(activity, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                openGdtSplashAndFinish(activity, mAdInfoDetailEntry);
            }
        } else if (mAdInfoDetailEntry.getAd_source_id() == 4) {
            if (mAdInfoDetailEntry.getNum() > 0) {
                if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(28)) {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    openSecondSplashAndFinish(activity, mAdInfoDetailEntry);
                } else {
                    index++;
                    if (index == adInfoDetailEntryList.size()) {
                        index = 0;
                    }
                    showSplashAdFromSplash(activity, adInfoDetailEntryList, index, skipped + 1);
                }
            } else {
                AdNumShowDao.getInstance().updateSplashIndex(index);
                openSecondSplashAndFinish(activity, mAdInfoDetailEntry);
            }

        } else if (mAdInfoDetailEntry.getAd_source_id() == 5){
            // A source 5 entry with getLoadAdShow() not 1 goes on to MainActivity here. In
            // showSplashAdFromIndex, the same case does nothing.
            if (AppPrefs.getLoadAdShow()==1){
                if (mAdInfoDetailEntry.getNum() > 0) {
                    if (mAdInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(100)) {
                        AdNumShowDao.getInstance().updateSplashIndex(index);
                        openAdsetSplashAndFinish(activity, mAdInfoDetailEntry);
                    } else {
                        index++;
                        if (index == adInfoDetailEntryList.size()) {
                            index = 0;
                        }
                        showSplashAdFromSplash(activity, adInfoDetailEntryList, index, skipped + 1);
                    }
                } else {
                    AdNumShowDao.getInstance().updateSplashIndex(index);
                    openAdsetSplashAndFinish(activity, mAdInfoDetailEntry);
                }
            }else {
                activity.startActivity(MainActivity.class);
                activity.finish();
            }
        } else {
            // An unknown source also ends the splash screen by opening MainActivity, so
            // SplashActivity never stays open after this method.
            activity.startActivity(MainActivity.class);
            activity.finish();
        }
    }

    /**
     * Google开屏
     */
    public static void openAdsetSplashAndFinish(SplashActivity activity, AdInfoDetailEntry mAdInfoDetailEntry) {
        // No "flag" is put here; only the MainActivity-started variants set it to true.
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", mAdInfoDetailEntry);
        activity.startActivity(SplashADSetActivity.class, bundle);
        // finish() comes after startActivity, so the splash screen is closed once the ad screen
        // has been requested.
        activity.finish();
    }

    /**
     * 开屏
     */
    public static void openGdtSplash(MainActivity activity, AdInfoDetailEntry mAdInfoDetailEntry) {
        // The entry and "flag" true are put in the Bundle, as for every splash opened from
        // MainActivity. The caller is not finished.
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", mAdInfoDetailEntry);
        bundle.putBoolean("flag", true);
        activity.startActivity(SplashGDTActivity.class, bundle);
    }

    /**
     * 开屏
     */
    public static void openSecondSplash(MainActivity activity, AdInfoDetailEntry mAdInfoDetailEntry) {
        // Same Bundle as openGdtSplash, but the screen opened is SplashSecondAdActivity, which
        // both pickers use for source 4.
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", mAdInfoDetailEntry);
        bundle.putBoolean("flag", true);
        activity.startActivity(SplashSecondAdActivity.class, bundle);
    }

    /**
     * 开屏
     */
    public static void openGdtSplashAndFinish(SplashActivity activity, AdInfoDetailEntry mAdInfoDetailEntry) {
        // The Bundle holds only the entry, and the splash screen finishes right after the ad
        // screen is started.
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", mAdInfoDetailEntry);
        activity.startActivity(SplashGDTActivity.class, bundle);
        activity.finish();
    }

    /**
     * 开屏
     */
    public static void openCsjSplash(MainActivity activity, AdInfoDetailEntry mAdInfoDetailEntry) {
        // Source 1 opens SplashCommonCSJActivity with "flag" true and leaves MainActivity running.
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", mAdInfoDetailEntry);
        bundle.putBoolean("flag", true);
        activity.startActivity(SplashCommonCSJActivity.class, bundle);
    }

    /**
     * 开屏
     */
    public static void openSecondSplashAndFinish(SplashActivity activity, AdInfoDetailEntry mAdInfoDetailEntry) {
        // Source 4 from the splash screen passes the entry without "flag" and then finishes
        // SplashActivity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", mAdInfoDetailEntry);
        activity.startActivity(SplashSecondAdActivity.class, bundle);
        activity.finish();
    }

    /**
     * 开屏
     */
    public static void openCsjSplashAndFinish(SplashActivity activity, AdInfoDetailEntry mAdInfoDetailEntry) {
        // Source 1 from the splash screen passes only the entry, then finishes SplashActivity so
        // it does not stay in the back stack.
        Bundle bundle = new Bundle();
        bundle.putSerializable("adInfoDetailEntry", mAdInfoDetailEntry);
        activity.startActivity(SplashCommonCSJActivity.class, bundle);
        activity.finish();
    }
}
