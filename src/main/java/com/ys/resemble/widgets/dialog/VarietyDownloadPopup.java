/*
 * Shows a full-screen episode list for one show, marks episodes already in the local download
 * history, and lets the user start a new episode download or cancel an unfinished one. The
 * constructor merges download history into the episode flags, builds the adapter over a reordered
 * copy of the list and wires the listeners. A tap on a new episode either goes through
 * showAdByPriority to one of four reward-ad methods, or goes straight to requestDownloadStat, then
 * requestVideoCollection, then addDownloadWithAnim, whose animation end hands the episode to the
 * view model. A tap on an unfinished episode calls a local control endpoint; DownloadInfoTask
 * parses the reply half a second later and opens the cancel dialog. That dialog reads the
 * clickedPosition and currentStreamId fields set by the tap.
 */
package com.ys.resemble.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.moqi.sdk.manager.MQRewardProperty;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.od.reflect.JsonTypeToken;
import com.od.rx.SingleSchedulerUtil;
import com.refert.R;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.data.local.VideoDownloadDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.entity.DownloadInfoEntry;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.VideoBean;
import com.ys.resemble.entity.table.VideoDownloadEntity;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailViewModel;
import com.ys.resemble.ui.mine.DownloadActivity;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.AppUtil;
import com.ys.resemble.util.FlyAnimUtil;
import com.ys.resemble.util.JsonUtil;
import com.ys.resemble.util.OkHttp3Util;
import com.ys.resemble.util.RewardVideoAdHelper;
import com.ys.resemble.util.StorageUtils;
import com.ys.resemble.util.csjads.CsjRewardVideoAd;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.NetworkUtil;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.Response;

/**
 * 下载选集
 */
public class VarietyDownloadPopup extends PopupWindow {
    /**
     * Download history rows, loaded from the DAO in the constructor and loaded again on each tap
     * of an unfinished episode.
     */
    public List<VideoDownloadEntity> downloadedVideos = new ArrayList<>();
    private Context context; // 上下文
    private TextView sortView; // 排序标识
    private TextView alreadyUsedView; // 已用空间
    private TextView availableView; // 可用空间
    private TextView openDownloadView; // 打开下载界面
    private RecyclerView recyclerView;
    private RelativeLayout rootLayout;
    private RelativeLayout openCacheLayout; // 打开下载缓存
    private TextView cancelView; // 取消
    private TextView sureView; // 确定
    private TextView downloadMessageView; // 下载信息
    public VarietyDownnloadAdapter adapter;
    private VideoPlayDetailViewModel viewModel;
    /**
     * Index into videoList, not collectionList, of the last tapped episode. The cancel dialog's
     * confirm button reads it, so it refers to the sort order in effect at tap time.
     */
    private int clickedPosition;
    /**
     * Built on the first progress dialog and kept; later dialogs reuse it and its three views.
     */
    private Dialog downloadDialog;
    private List<DownloadInfoEntry> downloadInfos = new ArrayList<>();
    /**
     * Raw reply of the local download_info call; the OkHttp callback writes it and
     * DownloadInfoTask reads it.
     */
    private String downloadInfoJson;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the popup, so
     * DownloadInfoTask runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * One shared Runnable, so removeCallbacks can drop a pending run before the next one is
     * posted.
     */
    private DownloadInfoTask downloadInfoTask;
    /**
     * Stream id of the tapped unfinished episode, taken from its history row; it selects the
     * progress entry and names the record to delete.
     */
    private String currentStreamId = "";
    private String downloadPercent = ""; // 当前视频下载进度
    /**
     * The adapter's own list: it holds the same VideoBean objects as collectionList, so flag
     * changes show in both, but reversing it for sorting leaves collectionList's order alone.
     */
    private List<VideoBean> videoList = new ArrayList<>();
    /**
     * Caller's list in its original order; addDownloadWithAnim looks up the episode's index here.
     */
    private List<VideoBean> collectionList; // 选集列表
    /**
     * Index into collectionList found by addDownloadWithAnim and passed to startDownload; it keeps
     * its last value when no episode matches.
     */
    int currentCollectionIndex = 0; // 当前选集下标

    /**
     * The clickedPosition parameter only sets the initial check mark and scroll target; it is not
     * stored in the field of the same name. mActivity is used only by the ad paths and captured by
     * the item listener.
     */
    public VarietyDownloadPopup(Activity mActivity, Context context, List<VideoBean> lists, String resType, int clickedPosition, RecommandVideosEntity entity, VideoPlayDetailViewModel viewModel) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
        entity.getId(); // 要求 entity 非空
        downloadInfoTask = new DownloadInfoTask();
        collectionList = lists;

        // A history row belongs to this show when its id equals the show id; the episode whose id
        // equals the row's collection_id is then flagged downloaded, and also complete when the
        // row's complete value is 1. For example, a row with id 7, collection_id 55 and complete 0
        // marks episode 55 of show 7 as downloaded but not complete. This branch only sets flags
        // and never clears them.
        downloadedVideos = VideoDownloadDao.getInstance().queryHistory();
        if (downloadedVideos.size() > 0) {
            for (int i = 0; i < downloadedVideos.size(); i++) {
                if (downloadedVideos.get(i).getId() == entity.getId()) {
                    for (int j = 0; j < lists.size(); j++) {
                        if (lists.get(j).getId() == downloadedVideos.get(i).getCollection_id()) {
                            lists.get(j).setDownload(true);// 更新选集的状态（已下载）
                            if (downloadedVideos.get(i).getComplete() == 1) {
                                lists.get(j).setCompleteDownload(true); // 已经下载完成
                            }
                        }
                    }
                }
            }
        } else {
            // With no history at all, stale download flags on the passed list are cleared;
            // completion flags are left as they are.
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).isDownload()) {
                    lists.get(i).setDownload(false);
                }
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_video_detail_variety_download, null);

        rootLayout = view.findViewById(R.id.rl_view);
        recyclerView = view.findViewById(R.id.rv_list);
        sortView = view.findViewById(R.id.tv_sort);
        alreadyUsedView = view.findViewById(R.id.tv_already_used);
        availableView = view.findViewById(R.id.tv_available);
        openDownloadView = view.findViewById(R.id.tv_open_download);
        openCacheLayout = view.findViewById(R.id.rl_open_cache);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Sizes come from StorageUtils and read as "used X, free Y" in the header.
        alreadyUsedView.setText("已用" + StorageUtils.getSdcardUsedSize(context) + "，");
        availableView.setText("可用" + StorageUtils.getSdcardFreeSize(context));

        // Exactly the episode at clickedPosition is checked; a position outside the list leaves
        // every episode unchecked.
        for (int i = 0; i < lists.size(); i++) {
            if (clickedPosition == i) {
                lists.get(i).setCheck(true);
            } else {
                lists.get(i).setCheck(false);
            }
        }

        videoList.addAll(lists);
        adapter = new VarietyDownnloadAdapter(context, videoList, resType);

        recyclerView.setAdapter(adapter);
        // The list starts in the caller's order, so clickedPosition indexes the same episode in
        // videoList at this point.
        recyclerView.scrollToPosition(clickedPosition); // 定位到指定的选集位置

        // 排序
        view.findViewById(R.id.ll_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's enabled state doubles as the sort flag and flips on every tap. The
                // list is reversed on every tap, so two taps restore both the order and the label.
                if (sortView.isEnabled()) {
                    sortView.setEnabled(false); // 设置为正序
                    sortView.setText("正序");
                } else {
                    sortView.setEnabled(true); // 设置为倒序
                    sortView.setText("倒序");
                }

                // Reversal is in place, so positions handed to later item taps index the reversed
                // order.
                Collections.reverse(videoList);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0); // 定位到第一集
            }
        });

        // 为选集 item 添加点击事件
        adapter.setOnItemClickListener(new VarietyDownnloadAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, TextView tvDownload) {
                // Repeated taps within the fast-click window are ignored.
                if (AppUtil.isFastClick())
                    return;

                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showShort("网络不可用，请检查网络");
                    return;
                }

                // Kept for the cancel dialog's confirm button, which runs after the asynchronous
                // progress lookup.
                VarietyDownloadPopup.this.clickedPosition = position;
                // Only episodes not yet marked downloaded start a download; marked ones either
                // report completion or open the cancel flow.
                if (!videoList.get(position).isDownload()) {
                    // 当前选集未下载
                    if (!AppPrefs.isFreeAd() && AppApplication.adInfo.getAd_position_5() != null && AppApplication.adInfo.getAd_position_5().size() > 0) {
                        // 免广告下载次数已用完
                        if (AppPrefs.getAdMyDownloadNum() <= 0) {
                            // The stored value is the index of the last ad entry shown; the next
                            // index follows it, wrapping to 0. With 3 entries, a stored 1 gives 2,
                            // while a stored 2 (or anything larger) gives 0.
                            List<AdInfoDetailEntry> tableAdList = AppApplication.adInfo.getAd_position_5();
                            int showIndex = AdNumShowDao.getInstance().getNum(24);
                            int tableAdShowIndex = 0;
                            if (showIndex >= tableAdList.size() - 1) {
                                tableAdShowIndex = 0;
                            } else {
                                tableAdShowIndex = showIndex + 1; // 记录+1 ，为下次展示广告做准备
                            }

                            // With the reward flag at 1 the entry's new-user setting is not
                            // checked; otherwise an entry whose new_user_has_ad is 0 leads to a
                            // direct download without an ad.
                            if (AppPrefs.getAdReward() == 1) {
                                showAdByPriority(tableAdList, context, mActivity, entity, position, tvDownload, tableAdShowIndex, false, 0);
                            } else {
                                showAdByPriority(tableAdList, context, mActivity, entity, position, tvDownload, tableAdShowIndex, true, 0);
                            }
                        } else {
                            // 仍有免广告下载次数
                            requestDownloadStat(entity.getId(), videoList.get(position).getCollection(), videoList.get(position).getId(), position, tvDownload, entity);
                        }
                    } else {
                        // 免广告或没有广告配置
                        requestDownloadStat(entity.getId(), videoList.get(position).getCollection(), videoList.get(position).getId(), position, tvDownload, entity);
                    }
                } else {
                    // 当前选集已下载
                    if (videoList.get(position).isCompleteDownload()) {
                        // 已经下载完成
                        ToastUtils.showShort("你已经下载完该视频");
                    } else {
                        // 下载未完成
                        downloadedVideos = VideoDownloadDao.getInstance().queryHistory();
                        // Both are cleared first, so an id or percent from an earlier tap can't
                        // leak into this lookup.
                        currentStreamId = "";
                        downloadPercent = "";
                        for (int i = 0; i < downloadedVideos.size(); i++) {
                            // The last history row for this episode sets the stream id. If none
                            // matches, currentStreamId stays empty.
                            if (videoList.get(position).getId() == downloadedVideos.get(i).getCollection_id()) {
                                currentStreamId = downloadedVideos.get(i).getStreamid();
                            }
                        }
                        // The reply is stored and parsed later as a JSON list of
                        // DownloadInfoEntry; no dialog appears if the call fails.
                        fetchDownloadInfo("http://127.0.0.1:" + AppApplication.localPort + "/control?msg=download_info", context, position);
                    }
                }
            }
        });

        // 打开下载界面
        openCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the download screen opens, so it isn't left on top on
                // return.
                VarietyDownloadPopup.this.dismiss();
                viewModel.startActivity(DownloadActivity.class);
            }
        });

        // 点击外部区域关闭弹窗
        view.findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VarietyDownloadPopup.this.dismiss();
            }
        });

        // 设置弹窗的View
        this.setContentView(view);
        // 设置弹窗的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹窗可点击
        this.setTouchable(true);
        // Touchable, outside-touchable and focusable together let the popup take input and be
        // dismissed by the back key or an outside touch.
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.pop_shop_anim);
        // 设置弹窗的背景
        this.setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background));

    }

    /**
     * 飞入动画
     */
    public void addDownloadWithAnim(int position, TextView tvDownload, RecommandVideosEntity entity, VideoBean item) {

        // A free download is used up only here, after both server calls succeeded, and the count
        // never drops below zero.
        if (AppPrefs.getAdMyDownloadNum() > 0) {
            AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() - 1);
        }

        // The adapter marks the row as downloaded before the animation, so a second tap takes the
        // already-downloaded path.
        adapter.setItemDownloaded(videoList, position);
        // Matches on collection number; the last match wins. For example, with three episodes
        // reversed, videoList position 0 is collectionList index 2.
        for (int i = 0; i < collectionList.size(); i++) {
            if (videoList.get(position).getCollection() == collectionList.get(i).getCollection()) {
                currentCollectionIndex = i;
            }
        }

        // The icon flies from the tapped button to the open-download label inside rootLayout.
        FlyAnimUtil flyAnimUtil = new FlyAnimUtil(context, rootLayout);
        flyAnimUtil.setStartView(tvDownload);
        flyAnimUtil.setEndView(openDownloadView);
        flyAnimUtil.setImageRes(R.drawable.ic_video_download_icon);
        flyAnimUtil.startAnim(new FlyAnimUtil.OnAfterAnimListener() {
            @Override
            public void afterAnim() {
                // The download starts only after the animation ends, and it uses the
                // server-returned item's vod_url rather than the list item's.
                viewModel.startDownload(AppUtil.parseVodUrl(item.getVod_url()), entity, currentCollectionIndex, item);
            }
        });
    }

    /**
     * 请求点击下载收集状态，成功后用选集的 id 开始下载
     */
    public void requestDownloadStat(int vod_id, int collection_id, int videoId, int index, TextView tvDownload, RecommandVideosEntity entity) {
        // The stats call sends the episode's collection number as collection_id; on success the
        // episode id, passed here as videoId, becomes collection_id for the next request.
        Map<String, Object> params = new HashMap<>();
        params.put("vod_id", vod_id);
        params.put("collection_id", collection_id);
        ApiClient.getApiService().getDownloadStatisInfo(params)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> resp) {
                        // Only an ok reply goes on to fetch the episode; any other reply shows the
                        // server message and nothing is marked.
                        if (resp.isOk()) {
                            startDownloadByToken(vod_id, videoId, index, tvDownload, entity);
                        } else {
                            ToastUtils.showShort(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or mapped errors end the flow; the free-download count and the
                        // item state stay untouched.
                        ToastUtils.showShort("下载失败，请重新下载");
                    }

                });
    }

    /**
     * 获取下载信息
     */
    public void fetchDownloadInfo(String downUrl, Context context, int position) {
        // The log holds the full local URL, including the port.
        Log.i("devuser", "下载链接为：" + downUrl);
        OkHttp3Util.get(downUrl, new OkHttp3Util.OkHttpCallBack() {

            @Override
            public void onFailure(IOException e) {
                Log.i("devuser", "get失败：" + e.toString());
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // Only the raw body is stored here. Removing any pending task before posting a
                    // new one with a 500 ms delay collapses rapid repeat calls into one parse of
                    // the newest body.
                    downloadInfoJson = response.body().string();
                    if (handler != null) {
                        handler.removeCallbacks(downloadInfoTask);
                        handler.postDelayed(downloadInfoTask, 500);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除下载记录
     */
    public void deleteDownloadRecord(String resource) {
        // The stream id is appended to the query as given; the local row is removed only after the
        // local service answers successfully.
        String downUrl = "http://127.0.0.1:" + AppApplication.localPort + "/download_control?resource=" + resource + "&type=5";
        Log.i("devuser", "删除链接为：" + downUrl);
        OkHttp3Util.get(downUrl, new OkHttp3Util.OkHttpCallBack() {

            @Override
            public void onFailure(IOException e) {
                Log.i("devuser", "get失败：" + e.toString());
            }

            @Override
            public void onSuccess(Response response) {
                Log.i("devuser", "成功");
                // The history row is removed by stream id, so the next popup built sees no history
                // row for this episode and does not flag it downloaded.
                VideoDownloadDao.getInstance().deleteHistory(resource); // 同步删除本地表中的记录
            }
        });
    }

    /**
     * 点击下载选集，广点通广告
     */
    public void showGdtDownloadAd(Context context, Activity mActivity, AdInfoDetailEntry tableAdEntry, int tableAdShowIndex, RecommandVideosEntity entity, int position, TextView tvDownload, boolean isCheckNewUser) {
        // The ad is shown when the new-user check is off, or when the entry's new_user_has_ad is
        // non-zero. The popup is dismissed, and the chosen index is stored so the next rotation
        // starts one past it. What happens after the ad is left to RewardVideoAdHelper, which gets
        // the show id and collection number; this popup does not call requestDownloadStat on that
        // path.
        if (!isCheckNewUser || tableAdEntry.getNew_user_has_ad() != 0) {
            VarietyDownloadPopup.this.dismiss();
            AdNumShowDao.getInstance().updateDownloadIndex(tableAdShowIndex);
            GdtRewardVideoLoader GdtAd = new GdtRewardVideoLoader(context, tableAdEntry.getSdk_ad_id());

            ShowAdDownloadPop showAdDownloadPop = new ShowAdDownloadPop(context, null, GdtAd, null, null);
            RewardVideoAdHelper.playGdtTableAd(GdtAd, rootLayout, tableAdEntry, showAdDownloadPop, context, entity.getId(), videoList.get(position).getCollection());

        } else {
            requestDownloadStat(entity.getId(), videoList.get(position).getCollection(), videoList.get(position).getId(), position, tvDownload, entity);
        }
    }

    /**
     * 点击下载选集，穿山甲广告
     */
    public void showCsjDownloadAd(Context context, Activity mActivity, AdInfoDetailEntry tableAdEntry, int tableAdShowIndex, RecommandVideosEntity entity, int position, TextView tvDownload, boolean isCheckNewUser) {
        // Same gate and order as showGdtDownloadAd; this loader is built with the activity instead
        // of the context.
        if (!isCheckNewUser || tableAdEntry.getNew_user_has_ad() != 0) {
            VarietyDownloadPopup.this.dismiss();
            AdNumShowDao.getInstance().updateDownloadIndex(tableAdShowIndex);
            CsjRewardVideoAd csjRewardVideoAd = new CsjRewardVideoAd(mActivity, tableAdEntry.getSdk_ad_id());
            ShowAdDownloadPop showTableAdPop = new ShowAdDownloadPop(context, csjRewardVideoAd, null, null, null);
            RewardVideoAdHelper.playCsjDownloadAd(csjRewardVideoAd, rootLayout, tableAdEntry, showTableAdPop, mActivity, entity.getId(), videoList.get(position).getCollection());

        } else {
            requestDownloadStat(entity.getId(), videoList.get(position).getCollection(), videoList.get(position).getId(), position, tvDownload, entity);
        }
    }

    /**
     * 点击下载选集，魔期广告
     */
    public void showMqDownloadAd(Context context, Activity mActivity, AdInfoDetailEntry tableAdEntry, int tableAdShowIndex, RecommandVideosEntity entity, int position, TextView tvDownload, boolean isCheckNewUser) {
        // Same gate as the other ad methods; this loader also carries the user id.
        if (!isCheckNewUser || tableAdEntry.getNew_user_has_ad() != 0) {
            VarietyDownloadPopup.this.dismiss();
            AdNumShowDao.getInstance().updateDownloadIndex(tableAdShowIndex);

            // The reward property carries the app's user id, built from the application instance.
            MQRewardProperty property = new MQRewardProperty();
            property.setUserID(AppUtil.getUserId(BaseApplication.getInstance()));
            MQRewardVideoLoader MQAd = new MQRewardVideoLoader(mActivity, tableAdEntry.getSdk_ad_id(), property);

            ShowAdDownloadPop showTableAdPop = new ShowAdDownloadPop(context, null, null, MQAd, null);
            RewardVideoAdHelper.playMoqiRewardAd(mActivity, rootLayout, tableAdEntry, showTableAdPop, MQAd, entity.getId(), videoList.get(position).getCollection());

        } else {
            requestDownloadStat(entity.getId(), videoList.get(position).getCollection(), videoList.get(position).getId(), position, tvDownload, entity);
        }
    }

    /**
     * 点击下载选集，AdSet广告
     */
    public void showAdSetDownloadAd(Context context, Activity mActivity, AdInfoDetailEntry tableAdEntry, int tableAdShowIndex, RecommandVideosEntity entity, int position, TextView tvDownload, boolean isCheckNewUser) {
        // Besides the new-user gate, this source needs the load-ad flag at 1; otherwise the
        // episode downloads with no ad.
        if ((!isCheckNewUser || tableAdEntry.getNew_user_has_ad() != 0) && AppPrefs.getLoadAdShow() == 1) {
            VarietyDownloadPopup.this.dismiss();
            AdNumShowDao.getInstance().updateDownloadIndex(tableAdShowIndex);
            ADSetRewardCacheVideoAd ADSetAd = new ADSetRewardCacheVideoAd(mActivity, tableAdEntry.getSdk_ad_id());
            ShowAdDownloadPop showTableAdPop = new ShowAdDownloadPop(context, null, null, null, ADSetAd);
            RewardVideoAdHelper.playCachedAdSetRewardAd(ADSetAd, rootLayout, tableAdEntry, showTableAdPop, mActivity, entity.getId(), videoList.get(position).getCollection());

        } else {
            requestDownloadStat(entity.getId(), videoList.get(position).getCollection(), videoList.get(position).getId(), position, tvDownload, entity);
        }
    }

    /**
     * 按广告列表顺序选择并展示下载广告
     */
    public void showAdByPriority(List<AdInfoDetailEntry> tableAdList, Context context, Activity mActivity, RecommandVideosEntity
            entity, int position, TextView tvDownload, int tableAdShowIndex, boolean isCheckNewUser, int skipped) {

        // tableAdShowIndex must lie in 0..size-1 of tableAdList. An entry with num > 0 is capped:
        // once its stored counter reaches num, the next entry is tried, wrapping past the end to
        // 0. For example, with num 3, a counter of 2 shows the ad and a counter of 3 moves on. An
        // entry with num 0 or less is always shown. Any source id other than 1, 2, 4 or 5 ends
        // here with neither an ad nor a download, and so does a walk that has passed over every
        // entry at its cap (skipped counts them).
        if (skipped == tableAdList.size()) {
            return;
        }
        // The index passed on to the show methods is the one reached after any skips, so
        // updateDownloadIndex stores the entry actually chosen.
        AdInfoDetailEntry item = tableAdList.get(tableAdShowIndex);
        // Each source reads its own display counter from AdNumShowDao under a separate key; this
        // method only reads the counters and never changes them.
        if (item.getAd_source_id() == 1) { // 穿山甲
            if (item.getNum() > 0) {
                if (item.getNum() > AdNumShowDao.getInstance().getNum(9)) {
                    showCsjDownloadAd(context, mActivity, item, tableAdShowIndex, entity, position, tvDownload, isCheckNewUser);
                } else {
                    // The skip count grows by one per capped entry, so the recursion ends once
                    // every entry has been tried.
                    tableAdShowIndex++;
                    showAdByPriority(tableAdList, context, mActivity, entity, position, tvDownload, tableAdShowIndex == tableAdList.size() ? 0 : tableAdShowIndex, isCheckNewUser, skipped + 1);
                }
            } else {
                showCsjDownloadAd(context, mActivity, item, tableAdShowIndex, entity, position, tvDownload, isCheckNewUser);
            }
        } else if (item.getAd_source_id() == 2) { // 广点通
            if (item.getNum() > 0) {
                if (item.getNum() > AdNumShowDao.getInstance().getNum(10)) {
                    showGdtDownloadAd(context, mActivity, item, tableAdShowIndex, entity, position, tvDownload, isCheckNewUser);
                } else {
                    tableAdShowIndex++;
                    showAdByPriority(tableAdList, context, mActivity, entity, position, tvDownload, tableAdShowIndex == tableAdList.size() ? 0 : tableAdShowIndex, isCheckNewUser, skipped + 1);
                }
            } else {
                showGdtDownloadAd(context, mActivity, item, tableAdShowIndex, entity, position, tvDownload, isCheckNewUser);
            }

        } else if (item.getAd_source_id() == 4) { // 魔期
            if (item.getNum() > 0) {
                if (item.getNum() > AdNumShowDao.getInstance().getNum(30)) {
                    showMqDownloadAd(context, mActivity, item, tableAdShowIndex, entity, position, tvDownload, isCheckNewUser);
                } else {
                    tableAdShowIndex++;
                    showAdByPriority(tableAdList, context, mActivity, entity, position, tvDownload, tableAdShowIndex == tableAdList.size() ? 0 : tableAdShowIndex, isCheckNewUser, skipped + 1);
                }
            } else {
                showMqDownloadAd(context, mActivity, item, tableAdShowIndex, entity, position, tvDownload, isCheckNewUser);
            }

        } else if (item.getAd_source_id() == 5) { // AdSet
            if (item.getNum() > 0) {
                if (item.getNum() > AdNumShowDao.getInstance().getNum(103)) {
                    showAdSetDownloadAd(context, mActivity, item, tableAdShowIndex, entity, position, tvDownload, isCheckNewUser);
                } else {
                    tableAdShowIndex++;
                    showAdByPriority(tableAdList, context, mActivity, entity, position, tvDownload, tableAdShowIndex == tableAdList.size() ? 0 : tableAdShowIndex, isCheckNewUser, skipped + 1);
                }
            } else {
                showAdSetDownloadAd(context, mActivity, item, tableAdShowIndex, entity, position, tvDownload, isCheckNewUser);
            }
        }
    }

    /**
     * 开始下载， 并添加成功后的飞入动画
     */
    public void startDownloadByToken(int vod_id, int collection_id, int index, TextView tvDownload, RecommandVideosEntity entity) {
        // Token and cur_time come from the list item at index in the current sort order, which is
        // also the order the tap used.
        requestVideoCollection(videoList.get(index).getVod_token(), videoList.get(index).getCur_time(), vod_id, collection_id, index, tvDownload, entity);
    }

    /**
     * 请求视频选集状态
     */
    public void requestVideoCollection(String vod_token, String cur_time, int vod_id, int collection_id, int index, TextView tvDownload, RecommandVideosEntity entity) {

        // The five trailing fields are sent as empty strings; only token, time, show id and
        // collection id vary.
        Map<String, Object> params = new HashMap<>();
        params.put("vod_token", vod_token);
        params.put("cur_time", cur_time);
        params.put("vod_id", vod_id);
        params.put("collection_id", collection_id);
        params.put("session_id", "");
        params.put("sig", "");
        params.put("nc_token", "");
        params.put("phone", "");
        params.put("code", "");

        ApiClient.getApiService().getHomeVideoCollection(params)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<VideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<VideoBean> resp) {
                        // A null result is treated as failure, because addDownloadWithAnim needs
                        // the returned item's vod_url.
                        if (resp.isOk() && (resp.getResult() != null)) {
                            addDownloadWithAnim(index, tvDownload, entity, resp.getResult());
                        } else {
                            ToastUtils.showShort(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the item stays unmarked and the free-download count is
                        // unchanged, so the user can tap again.
                        ToastUtils.showShort("下载失败，请重新下载");
                    }

                });


    }

    /**
     * 当前视频下载进度弹窗展示
     */
    public void showDownloadProgressDialog(final Context context, List<DownloadInfoEntry> downloadInfos) {
        // If several entries share the resource, the last one wins. If none matches,
        // downloadPercent stays empty, as the tap left it.
        for (int i = 0; i < downloadInfos.size(); i++) {
            if (currentStreamId.equals(downloadInfos.get(i).getResource())) {
                // String concatenation turns the numeric percent into text, so 42 becomes "42".
                downloadPercent = "" + downloadInfos.get(i).getDownload_percent();
            }
        }

        // The first call inflates and builds the dialog; later calls only refresh the text and
        // listeners.
        if (downloadDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_download_info_movies, null);
            downloadMessageView = view.findViewById(R.id.tv_message);
            cancelView = view.findViewById(R.id.tv_cancel);
            sureView = view.findViewById(R.id.tv_sure);

            downloadDialog = SimpleDialog.create(context, view, true);
            // Only the two buttons close the dialog; an outside touch does not.
            downloadDialog.setCanceledOnTouchOutside(false); // 点击外部区域不可以关闭弹窗
        }

        if (StringUtils.isEmpty(downloadPercent)) {
            // An empty percent is shown as 0%.
            downloadMessageView.setText("该视频已下载0%，是否取消下载？");
        } else {
            downloadMessageView.setText("该视频已下载" + downloadPercent + "%，是否取消下载？");
        }

        // Listeners are set again on every show, so the buttons always use the current fields.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row at clickedPosition is reset to downloadable right away; the record
                // deletion, when there is one, happens asynchronously.
                adapter.resetItemDownload(videoList, clickedPosition); // 该位置可下载
                downloadDialog.dismiss();

                // The stream id is empty when the episode has no history row: only the item state
                // is reset and no record is deleted.
                if (!StringUtils.isEmpty(currentStreamId)) {
                    // 删除下载记录
                    deleteDownloadRecord(currentStreamId);
                }
            }
        });

        // The dialog appears on top of the popup, which stays open behind it.
        downloadDialog.show();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0的适配
            Rect rect = new Rect();
            // For example, with a 2000 px screen, an anchor bottom at 600 px and a 100 px
            // navigation bar, the height becomes 1500 px. Older versions keep MATCH_PARENT.
            anchor.getGlobalVisibleRect(rect);
            // 弹窗高度为锚点下方到屏幕底部的距离，再加上导航栏高度
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom + AppUtil.getNavigationBarHeight(context));
        }
        // The height must be set before showing, because it is read when the window is laid out.
        super.showAsDropDown(anchor);
    }

    /**
     * Runs on the handler's looper after the delay. The dialog opens only when the stored body
     * passes the parse check and yields at least one entry; otherwise the tap ends with no
     * feedback.
     */
    class DownloadInfoTask implements Runnable {
        @Override
        public void run() {
            boolean isSuccess = JsonUtil.canParse(downloadInfoJson, DownloadInfoEntry.class);
            if (isSuccess) {
                // 解析下载信息列表
                downloadInfos = (List) JsonUtil.fromJson(downloadInfoJson, new JsonTypeToken<List<DownloadInfoEntry>>() {
                }.getType());
                if (downloadInfos.size() > 0) {
                    // 展示下载进度，询问是否取消下载
                    showDownloadProgressDialog(context, downloadInfos);
                }
            }
        }
    }
}
