/*
 * Shows a full-screen popup that lists a video's episodes with storage usage, and drives
 * per-episode downloading from it. Tapping an unmarked row starts a download, either directly or
 * after a rewarded ad chosen by dispatchAdByIndex and the show*RewardAd methods. Tapping a marked
 * row asks a local HTTP control endpoint for progress and offers to cancel. The download path runs
 * checkDownloadStatus, then requestVideoDownload and fetchVideoCollection against the API, and
 * ends in startDownloadAnimated, which hands the returned episode to the view model. Shared fields
 * carry state between these asynchronous steps: position holds the last tapped row, responseStr
 * the last progress reply, and streamId and percent the values shown in the cancel dialog.
 */
package com.ys.resemble.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.moqi.sdk.manager.MQRewardProperty;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.od.rx.SingleSchedulerUtil;
import com.od.reflect.JsonTypeToken;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.NetworkUtil;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.Response;

public class VideoDownloadPopup extends PopupWindow {

    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    private TextView tv_used, tv_available, tv_download, tv_message, tv_cancel, tv_sure;
    private RelativeLayout rl_open_download;
    public VideoDownloadAdapter adapter;
    private List<VideoBean> dataList;
    /**
     * Download history rows from VideoDownloadDao, reloaded in the constructor and again when
     * showCancelDownloadDialog must resolve streamId.
     */
    public List<VideoDownloadEntity> historyList = new ArrayList<>();
    /**
     * Latest progress list, parsed by DownloadInfoPoller from responseStr.
     */
    private List<DownloadInfoEntry> downloadInfoEntryList = new ArrayList<>();
    /**
     * One runnable reused for every progress poll, so that removeCallbacks in fetchDownloadInfo
     * can cancel a pending run.
     */
    private DownloadInfoPoller downloadInfoPoller;
    private Context mContext;
    private Dialog deleteHistoryDialog;
    private VideoPlayDetailViewModel viewModel;
    /**
     * streamId is resolved from history once and then kept. percent keeps its last matched value
     * across dialog openings when no progress entry matches.
     */
    private String streamId = "", percent = "";
    /**
     * Raw body of the latest progress reply, written in fetchDownloadInfo and read later by
     * DownloadInfoPoller.
     */
    private String responseStr;
    /**
     * Bound to the Looper of the thread that constructs the popup, so the poller runs on that
     * thread.
     */
    public Handler handler = new Handler();
    /**
     * position is the row of the last accepted tap and is the row the cancel dialog resets. vod_id
     * is the video id used to find this video's stream in history.
     */
    private int position, vod_id;
    /**
     * Set when any history row of this video is complete. After that, a tap on any marked row only
     * shows a toast and does not query progress.
     */
    private boolean percentFull = false;

    public VideoDownloadPopup(Activity activity, Context context, List<VideoBean> videos,
                              RecommandVideosEntity recommandVideosEntity, VideoPlayDetailViewModel mViewModel) {
        super(context);
        this.mContext = context;
        this.viewModel = mViewModel;
        dataList = videos;
        vod_id = recommandVideosEntity.getId();
        downloadInfoPoller = new DownloadInfoPoller();
        historyList = VideoDownloadDao.getInstance().queryHistory();
        // When history exists, rows are only marked and never cleared. When there is no history at
        // all, every download flag already set on the passed beans is cleared below.
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).getId() == recommandVideosEntity.getId()) {
                    for (int j = 0; j < videos.size(); j++) {
                        // For each history row of this video, the episode whose id equals its
                        // collection_id is marked. A complete value of 1 sets percentFull, which
                        // then applies to the whole popup.
                        if (videos.get(j).getId() == historyList.get(i).getCollection_id()) {
                            videos.get(j).setDownload(true);
                            if (historyList.get(i).getComplete() == 1) {
                                percentFull = true;
                                videos.get(j).setCompleteDownload(true);
                            }
                        }
                    }
                }
            }
        } else {
            // With no history rows, nothing counts as downloaded, so download flags already
            // present on these beans are reset.
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).isDownload()) {
                    videos.get(i).setDownload(false);
                }
            }
        }
        // Inflated without a parent. This tree becomes the popup's content view.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_video_detail_video_download, null);
        rootLayout = view.findViewById(R.id.rl_view);
        recyclerView = view.findViewById(R.id.rv_list);
        tv_used = view.findViewById(R.id.tv_already_used);
        tv_available = view.findViewById(R.id.tv_available);
        tv_download = view.findViewById(R.id.tv_open_download);
        rl_open_download = view.findViewById(R.id.rl_open_cache);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Storage figures are read once here and are not refreshed while the popup stays open.
        tv_used.setText("已用" + StorageUtils.getSdcardUsedSize(context) + "，");
        tv_available.setText("可用" + StorageUtils.getSdcardFreeSize(context));
        adapter = new VideoDownloadAdapter(context, videos, recommandVideosEntity.getVod_name());
        recyclerView.setAdapter(adapter);
        // Routes a row tap. Unmarked rows go toward a download, either directly or through a
        // rewarded ad when ads apply and no free download credits remain. Marked rows either
        // report completion or ask the local control server for progress.
        adapter.setOnItemClickListener(new VideoDownloadAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position, TextView downloadIcon) {
                // Taps that AppUtil.isFastClick flags are ignored before any other check.
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtils.showShort("网络不可用，请检查网络");
                    return;
                }
                // Stored before branching, because the cancel dialog's confirm button later resets
                // this row.
                VideoDownloadPopup.this.position = position;
                if (!dataList.get(position).isDownload()) {
                    // Ads apply only when the user is not ad-free and ad position 5 has entries.
                    // Otherwise, or while getAdMyDownloadNum is above zero, the status check runs
                    // at once.
                    if (!AppPrefs.isFreeAd() && AppApplication.adInfo.getAd_position_5() != null && AppApplication.adInfo.getAd_position_5().size() > 0) {
                        if (AppPrefs.getAdMyDownloadNum() <= 0) {
                            //播放广告
                            List<AdInfoDetailEntry> adInfoDetailEntryList = AppApplication.adInfo.getAd_position_5();
                            // Picks where the rotation starts: the value stored under key 24
                            // advances by one and wraps. For a 3-entry list, 0 gives 1, 1 gives 2,
                            // and 2 or anything larger gives 0.
                            int index = AdNumShowDao.getInstance().getNum(24);
                            if (index >= adInfoDetailEntryList.size() - 1) {
                                index = 0;
                            } else {
                                index++;
                            }
                            // An ad-reward setting of 1 passes isReplay false, so the chosen show
                            // method plays its ad. Any other value passes true, which lets entries
                            // with new_user_has_ad 0 skip the ad.
                            if (AppPrefs.getAdReward() == 1) {
                                dispatchAdByIndex(adInfoDetailEntryList, context, activity,
                                        recommandVideosEntity, position, downloadIcon, index,
                                        false, 0);
                            } else {
                                dispatchAdByIndex(adInfoDetailEntryList, context, activity,
                                        recommandVideosEntity, position, downloadIcon, index,
                                        true, 0);
                            }
                        } else {
                            checkDownloadStatus(recommandVideosEntity.getId(), dataList.get(position).getCollection(), dataList.get(position).getId(), position, downloadIcon, recommandVideosEntity);
                        }
                    } else {
                        checkDownloadStatus(recommandVideosEntity.getId(), dataList.get(position).getCollection(), dataList.get(position).getId(), position, downloadIcon, recommandVideosEntity);
                    }
                } else {
                    // Marked but incomplete rows send the local server's download_info command.
                    // The reply is handled by DownloadInfoPoller after a delay.
                    if (percentFull) {
                        ToastUtils.showShort("你已经下载完该视频");
                    } else {
                        fetchDownloadInfo("http://127.0.0.1:" + AppApplication.localPort + "/control?msg=download_info", context, position);
                    }
                }
            }
        });
        // Closes the popup, then opens DownloadActivity through the view model.
        rl_open_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mViewModel.startActivity(DownloadActivity.class);
            }
        });
        // Tapping the rl_top area closes the popup.
        view.findViewById(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        // Full-screen, touchable outside and focusable, with a background drawable set.
        // showAsDropDown may shrink the height later.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_shop_anim);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background));
    }

    /**
     * Spends one free download credit if any remain and never goes below zero. It marks the row as
     * downloaded in the adapter at once, but starts the real download only when the fly animation
     * from the row icon to the open-downloads label finishes. It uses the VideoBean returned by
     * fetchVideoCollection, whose vod_url is parsed by AppUtil.parseVodUrl before it reaches the
     * view model.
     */
    public void startDownloadAnimated(int position, TextView downloadIcon, RecommandVideosEntity recommandVideosEntity, VideoBean videoBean) {
        if (AppPrefs.getAdMyDownloadNum() > 0) {
            AppPrefs.setAdMyDownloadNum(AppPrefs.getAdMyDownloadNum() - 1);
        }
        // Warns only when a network exists but it is not Wi-Fi.
        if (!NetworkUtil.isWifi(mContext) && NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtils.showShort("正在用流量下载");
        }
        adapter.setItemDownloaded(dataList, position);
        FlyAnimUtil flyAnimUtil = new FlyAnimUtil(mContext, rootLayout);
        flyAnimUtil.setStartView(downloadIcon);
        flyAnimUtil.setEndView(tv_download);
        flyAnimUtil.setImageRes(R.drawable.ic_video_download_icon);
        flyAnimUtil.startAnim(new FlyAnimUtil.OnAfterAnimListener() {
            @Override
            public void afterAnim() {
                viewModel.startDownload(AppUtil.parseVodUrl(videoBean.getVod_url()), recommandVideosEntity, position, videoBean);
            }
        });
    }

    /**
     * Sends a GET to the local control URL and keeps the reply body in responseStr; parsing
     * happens later. The poller is rescheduled 500 ms ahead, and removeCallbacks first drops any
     * pending run, so replies that arrive close together lead to one run that reads the latest
     * body. Failures are only logged and leave the previous responseStr in place.
     */
    public void fetchDownloadInfo(String url, Context context, int position) {
        Log.i("lihua", "下载链接为：" + url);
        OkHttp3Util.get(url, new OkHttp3Util.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                Log.i("lihua", "get失败：" + e.toString());
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // Reads the whole body as a string. An IOException here skips scheduling the
                    // poll.
                    responseStr = response.body().string();
                    if (handler != null) {
                        handler.removeCallbacks(downloadInfoPoller);
                        handler.postDelayed(downloadInfoPoller, 500);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First step of the download chain. It queries getDownloadStatisInfo for the video and
     * collection, and only an ok reply continues to requestVideoDownload. Here collection_id
     * carries the row's collection value, while fetchVideoCollection later sends the row's id
     * under the same key. A non-ok reply shows the server message; an error shows a generic retry
     * toast.
     */
    public void checkDownloadStatus(int vod_id, int collection, int id, int position, TextView downloadIcon, RecommandVideosEntity recommandVideosEntity) {
        Map<String, Object> map = new HashMap<>();
        map.put("vod_id", vod_id);
        map.put("collection_id", collection);
        ApiClient.getApiService().getDownloadStatisInfo(map)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if (baseResponse.isOk()) {
                            requestVideoDownload(vod_id, id, position, downloadIcon, recommandVideosEntity);
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("下载失败，请重新下载");
                    }
                });
    }

    /**
     * Requests the episode details needed for the download, passing the row's token and time. The
     * session_id, sig, nc_token, phone and code fields are sent as empty strings. Only an ok reply
     * with a non-null result goes on to startDownloadAnimated, which receives the server's
     * VideoBean rather than the list row.
     */
    public void fetchVideoCollection(String videoToken, String videoTime, int vod_id, int id, int position, TextView downloadIcon, RecommandVideosEntity recommandVideosEntity) {
        Map<String, Object> map = new HashMap<>();
        map.put("vod_token", videoToken);
        map.put("cur_time", videoTime);
        map.put("vod_id", vod_id);
        map.put("collection_id", id);
        map.put("session_id", "");
        map.put("sig", "");
        map.put("nc_token", "");
        map.put("phone", "");
        map.put("code", "");
        ApiClient.getApiService().getHomeVideoCollection(map)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<VideoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<VideoBean> baseResponse) {
                        if (baseResponse.isOk() && baseResponse.getResult() != null) {
                            startDownloadAnimated(position, downloadIcon, recommandVideosEntity, baseResponse.getResult());
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("下载失败，请重新下载");
                    }
                });
    }

    /**
     * Sends the given resource with type 5 to the local control server. The matching history row
     * is deleted only in the success callback, so a failed request leaves history unchanged.
     */
    public void deleteDownloadHistory(String resource) {
        String url = "http://127.0.0.1:" + AppApplication.localPort + "/download_control?resource=" + resource + "&type=5";
        OkHttp3Util.get(url, new OkHttp3Util.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                Log.i("lihua", "get失败：" + e.toString());
            }

            @Override
            public void onSuccess(Response response) {
                VideoDownloadDao.getInstance().deleteHistory(resource);
            }
        });
    }

    /**
     * Runs on the handler's thread after fetchDownloadInfo. It parses responseStr as a list of
     * DownloadInfoEntry and opens the cancel dialog only when the list is non-empty. Bodies that
     * JsonUtil.canParse rejects are ignored.
     */
    class DownloadInfoPoller implements Runnable {
        @Override
        public void run() {
            if (JsonUtil.canParse(responseStr, DownloadInfoEntry.class)) {
                downloadInfoEntryList = (List) JsonUtil.fromJson(responseStr, new JsonTypeToken<List<DownloadInfoEntry>>() {
                }.getType());
                if (downloadInfoEntryList.size() > 0) {
                    showCancelDownloadDialog(mContext, downloadInfoEntryList);
                }
            }
        }
    }

    /**
     * Works out which progress entry belongs to this video, then shows a reusable confirm dialog
     * with that entry's percent.
     */
    public void showCancelDownloadDialog(Context context, List<DownloadInfoEntry> downloadInfoEntryList) {
        // streamId is looked up only while it is empty. The loop does not stop at the first match,
        // so the last history row with this video id wins.
        if (StringUtils.isEmpty(streamId)) {
            historyList = VideoDownloadDao.getInstance().queryHistory();
            if (historyList.size() > 0) {
                for (int i = 0; i < historyList.size(); i++) {
                    if (vod_id == historyList.get(i).getId()) {
                        streamId = historyList.get(i).getStreamid();
                    }
                }
            }
        }
        // Likewise, the last entry whose resource equals streamId sets percent. With no match,
        // percent keeps its earlier value; an empty percent is shown as 0.
        for (int i = 0; i < downloadInfoEntryList.size(); i++) {
            if (streamId.equals(downloadInfoEntryList.get(i).getResource())) {
                percent = downloadInfoEntryList.get(i).getDownload_percent() + "";
            }
        }
        // The dialog and its views are built on first use and then kept. Later calls only update
        // the text and the listeners.
        if (deleteHistoryDialog == null) {
            View dialogView = LayoutInflater.from(context).inflate(R.layout.pop_layout_download_info_movies, null);
            tv_message = dialogView.findViewById(R.id.tv_message);
            tv_cancel = dialogView.findViewById(R.id.tv_cancel);
            tv_sure = dialogView.findViewById(R.id.tv_sure);
            deleteHistoryDialog = SimpleDialog.create(context, dialogView, true);
            deleteHistoryDialog.setCanceledOnTouchOutside(false);
        }
        if (StringUtils.isEmpty(percent)) {
            tv_message.setText("该视频已下载0%，是否取消下载？");
        } else {
            tv_message.setText("该视频已下载" + percent + "%，是否取消下载？");
        }
        // Listeners are set again on every call, replacing the previous ones.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteHistoryDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the row held in the position field, which is the last tapped row. The
                // server is asked to drop the stream only when a streamId was found.
                adapter.resetItemDownload(dataList, position);
                deleteHistoryDialog.dismiss();
                if (!StringUtils.isEmpty(streamId)) {
                    deleteDownloadHistory(streamId);
                }
            }
        });
        deleteHistoryDialog.show();
    }

    /**
     * Reads the token and cur_time of the tapped row and passes them on. position must be a valid
     * index into dataList.
     */
    public void requestVideoDownload(int vod_id, int id, int position, TextView downloadIcon, RecommandVideosEntity recommandVideosEntity) {
        String videoToken = dataList.get(position).getVod_token();
        String videoTime = dataList.get(position).getCur_time();
        fetchVideoCollection(videoToken, videoTime, vod_id, id, position, downloadIcon, recommandVideosEntity);
    }

    /**
     * Chooses a rewarded ad entry, starting at index and wrapping around the list. An entry with
     * num above zero is capped: it plays only if num exceeds the count AdNumShowDao returns for
     * its source's key; otherwise the next index is tried with skipped raised by one. Entries with
     * num zero or less play without a cap check. Example with two capped entries starting at 1:
     * calls (1,0), (0,1), then (1,2), which stops because skipped equals 2. A source id other than
     * 1, 2, 4 or 5 ends dispatch with no ad and no download.
     */
    public void dispatchAdByIndex(List<AdInfoDetailEntry> adInfoDetailEntryList, Context context, Activity activity,
                                  RecommandVideosEntity recommandVideosDetailEntity, int position,
                                  TextView downloadIcon, int index, boolean isReplay, int skipped) {
        // skipped counts the entries passed over at their caps; once all were, no ad is played.
        if (skipped == adInfoDetailEntryList.size()) {
            return;
        }
        AdInfoDetailEntry adInfoDetailEntry = adInfoDetailEntryList.get(index);
        // Source 1 is checked against key 9. Sources 2, 4 and 5 below use keys 10, 30 and 103 the
        // same way.
        if (adInfoDetailEntry.getAd_source_id() == 1) {//穿山甲广告
            if (adInfoDetailEntry.getNum() > 0) {
                if (adInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(9)) {
                    showCsjRewardAd(context, activity, adInfoDetailEntry, index,
                            recommandVideosDetailEntity, position, downloadIcon, isReplay);
                } else {
                    // Wraps from the last index back to 0.
                    int later = index + 1;
                    if (later == adInfoDetailEntryList.size()) {
                        later = 0;
                    }
                    dispatchAdByIndex(adInfoDetailEntryList, context, activity,
                            recommandVideosDetailEntity, position, downloadIcon, later, isReplay, skipped + 1);
                }
            } else {
                showCsjRewardAd(context, activity, adInfoDetailEntry, index,
                        recommandVideosDetailEntity, position, downloadIcon, isReplay);
            }
        } else if (adInfoDetailEntry.getAd_source_id() == 2) { //广点通
            if (adInfoDetailEntry.getNum() > 0) {
                if (adInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(10)) {
                    showGdtRewardAd(context, activity, adInfoDetailEntry, index,
                            recommandVideosDetailEntity, position, downloadIcon, isReplay);
                } else {
                    int later = index + 1;
                    if (later == adInfoDetailEntryList.size()) {
                        later = 0;
                    }
                    dispatchAdByIndex(adInfoDetailEntryList, context, activity,
                            recommandVideosDetailEntity, position, downloadIcon, later, isReplay, skipped + 1);
                }
            } else {
                showGdtRewardAd(context, activity, adInfoDetailEntry, index,
                        recommandVideosDetailEntity, position, downloadIcon, isReplay);
            }
        } else if (adInfoDetailEntry.getAd_source_id() == 4) {//茉奇
            if (adInfoDetailEntry.getNum() > 0) {
                if (adInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(30)) {
                    showMoqiRewardAd(context, activity, adInfoDetailEntry, index,
                            recommandVideosDetailEntity, position, downloadIcon, isReplay);
                } else {
                    int later = index + 1;
                    if (later == adInfoDetailEntryList.size()) {
                        later = 0;
                    }
                    dispatchAdByIndex(adInfoDetailEntryList, context, activity,
                            recommandVideosDetailEntity, position, downloadIcon, later, isReplay, skipped + 1);
                }
            } else {
                showMoqiRewardAd(context, activity, adInfoDetailEntry, index,
                        recommandVideosDetailEntity, position, downloadIcon, isReplay);
            }
        } else if (adInfoDetailEntry.getAd_source_id() == 5) {
            if (adInfoDetailEntry.getNum() > 0) {
                if (adInfoDetailEntry.getNum() > AdNumShowDao.getInstance().getNum(103)) {
                    showCacheRewardAd(context, activity, adInfoDetailEntry, index,
                            recommandVideosDetailEntity, position, downloadIcon, isReplay);
                } else {
                    int later = index + 1;
                    if (later == adInfoDetailEntryList.size()) {
                        later = 0;
                    }
                    dispatchAdByIndex(adInfoDetailEntryList, context, activity,
                            recommandVideosDetailEntity, position, downloadIcon, later, isReplay, skipped + 1);
                }
            } else {
                showCacheRewardAd(context, activity, adInfoDetailEntry, index,
                        recommandVideosDetailEntity, position, downloadIcon, isReplay);
            }
        }
    }

    /**
     * Path for source 5. The ad is skipped and the status check runs directly when isReplay is
     * true and new_user_has_ad is 0, or when getLoadAdShow is not 1.
     */
    public void showCacheRewardAd(Context context, Activity activity, AdInfoDetailEntry adInfoDetailEntry, int index,
                                  RecommandVideosEntity recommandVideosDetailEntity, int position,
                                  TextView downloadIcon, boolean isReplay) {
        if (isReplay && adInfoDetailEntry.getNew_user_has_ad() == 0) {
            checkDownloadStatus(recommandVideosDetailEntity.getId(), dataList.get(position).getCollection(), dataList.get(position).getId(), position, downloadIcon, recommandVideosDetailEntity);
        } else {
            if (AppPrefs.getLoadAdShow() == 1) {
                // The popup is dismissed and the chosen index stored before the ad plays, so the
                // next click's rotation continues after this entry. What follows the ad is handed
                // to RewardVideoAdHelper with the video id and the row's collection. This popup
                // does not call checkDownloadStatus on that path.
                dismiss();
                //广告显示 进行更新顺序
                AdNumShowDao.getInstance().updateDownloadIndex(index);
                ADSetRewardCacheVideoAd cacheVideoAd = new ADSetRewardCacheVideoAd(activity, adInfoDetailEntry.getSdk_ad_id());
                ShowAdDownloadPop downloadPop = new ShowAdDownloadPop(context, null, null, null, cacheVideoAd);
                RewardVideoAdHelper.playCachedAdSetRewardAd(cacheVideoAd, rootLayout, adInfoDetailEntry, downloadPop, activity, recommandVideosDetailEntity.getId(), dataList.get(position).getCollection());
            } else {
                checkDownloadStatus(recommandVideosDetailEntity.getId(), dataList.get(position).getCollection(), dataList.get(position).getId(), position, downloadIcon, recommandVideosDetailEntity);
            }
        }
    }

    /**
     * Path for source 2. Unless the isReplay rule skips the ad, the popup closes and the index is
     * stored through updateDownloadIndex. A loader for the entry's sdk_ad_id is then wrapped in
     * ShowAdDownloadPop and played by RewardVideoAdHelper, with the video id and the row's
     * collection.
     */
    public void showGdtRewardAd(Context context, Activity activity, AdInfoDetailEntry adInfoDetailEntry, int index,
                                RecommandVideosEntity recommandVideosDetailEntity, int position,
                                TextView downloadIcon, boolean isReplay) {
        if (isReplay && adInfoDetailEntry.getNew_user_has_ad() == 0) {
            checkDownloadStatus(recommandVideosDetailEntity.getId(), dataList.get(position).getCollection(), dataList.get(position).getId(), position, downloadIcon, recommandVideosDetailEntity);
        } else {
            dismiss();
            //广告显示 进行更新顺序
            AdNumShowDao.getInstance().updateDownloadIndex(index);
            GdtRewardVideoLoader gdtRewardVideoLoader = new GdtRewardVideoLoader(context, adInfoDetailEntry.getSdk_ad_id());
            ShowAdDownloadPop downloadPop = new ShowAdDownloadPop(context, null, gdtRewardVideoLoader, null, null);
            RewardVideoAdHelper.playGdtTableAd(gdtRewardVideoLoader, rootLayout, adInfoDetailEntry, downloadPop, context, recommandVideosDetailEntity.getId(), dataList.get(position).getCollection());
        }
    }

    /**
     * Path for source 4, with the same steps as showGdtRewardAd. Its loader also receives a
     * property that carries the current user id.
     */
    public void showMoqiRewardAd(Context context, Activity activity, AdInfoDetailEntry adInfoDetailEntry, int index,
                                 RecommandVideosEntity recommandVideosEntity, int position,
                                 TextView downloadIcon, boolean isReplay) {
        if (isReplay && adInfoDetailEntry.getNew_user_has_ad() == 0) {
            checkDownloadStatus(recommandVideosEntity.getId(), dataList.get(position).getCollection(), dataList.get(position).getId(), position, downloadIcon, recommandVideosEntity);
        } else {
            dismiss();
            //广告显示 进行更新顺序
            AdNumShowDao.getInstance().updateDownloadIndex(index);
            MQRewardProperty property = new MQRewardProperty();
            //设置用户ID
            property.setUserID(AppUtil.getUserId(BaseApplication.getInstance()));
            MQRewardVideoLoader rewardVideoLoader = new MQRewardVideoLoader(activity, adInfoDetailEntry.getSdk_ad_id(), property);
            ShowAdDownloadPop downloadPop = new ShowAdDownloadPop(context, null, null, rewardVideoLoader, null);
            RewardVideoAdHelper.playMoqiRewardAd(activity, rootLayout, adInfoDetailEntry, downloadPop, rewardVideoLoader, recommandVideosEntity.getId(), dataList.get(position).getCollection());
        }
    }

    /**
     * Path for source 1, with the same steps as showGdtRewardAd but its own ad wrapper.
     */
    public void showCsjRewardAd(Context context, Activity activity, AdInfoDetailEntry adInfoDetailEntry, int index,
                                RecommandVideosEntity recommandVideosDetailEntity, int position,
                                TextView downloadIcon, boolean isReplay) {
        if (isReplay && adInfoDetailEntry.getNew_user_has_ad() == 0) {
            checkDownloadStatus(recommandVideosDetailEntity.getId(), dataList.get(position).getCollection(), dataList.get(position).getId(), position, downloadIcon, recommandVideosDetailEntity);
        } else {
            dismiss();
            //广告显示 进行更新顺序
            AdNumShowDao.getInstance().updateDownloadIndex(index);
            CsjRewardVideoAd videoAdHelper = new CsjRewardVideoAd(activity, adInfoDetailEntry.getSdk_ad_id());
            ShowAdDownloadPop downloadPop = new ShowAdDownloadPop(context, videoAdHelper, null, null, null);
            RewardVideoAdHelper.playCsjDownloadAd(videoAdHelper, rootLayout, adInfoDetailEntry, downloadPop, activity, recommandVideosDetailEntity.getId(), dataList.get(position).getCollection());
        }
    }

    /**
     * On API 24 and above, the height becomes the screen height minus the anchor's bottom edge, so
     * the popup fills the space below the anchor. For example, a 2000 px screen with an anchor at
     * y 400 and height 100 gives 1500. The content view's context is cast to Activity there, so
     * the popup must be built with an Activity context. Older versions keep MATCH_PARENT.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int screenHeight = AppUtil.getScreenHeight((Activity) (getContentView().getContext()));
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            setHeight(screenHeight - location[1] - anchor.getHeight());
        }
        super.showAsDropDown(anchor);
    }
}
