package com.ys.resemble.ui.mine;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.google.android.exoplayer2.util.Log;
import com.od.reflect.JsonTypeToken;
import com.od.rx.SingleSchedulerUtil;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.entity.DownloadInfoEntry;
import com.ys.resemble.entity.VideoBean;
import com.ys.resemble.entity.table.VideoDownloadEntity;
import com.ys.resemble.event.DownloadRefreshEvent;
import com.ys.resemble.util.OkHttp3Util;
import com.ys.resemble.util.JsonUtil;
import com.ys.resemble.util.RxTimer;
import com.ys.resemble.util.StorageUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.KLog;

import okhttp3.Response;

public class DownloadVideoItemViewModel extends ItemViewModel<DownloadVideoViewModel> {

    public ObservableField<Boolean> selected = new ObservableField<>(false);
    /**
     * Polls the service while this row downloads. It is cancelled when the entry reaches status 4,
     * when the service returns an empty list, or after a command succeeds.
     */
    public RxTimer refreshTimer = new RxTimer();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the row, so parsing
     * and delayed refreshes run there rather than in the HTTP callback.
     */
    public Handler handler = new Handler();
    /**
     * The latest raw download_info body. Each response overwrites it, and refreshTask reads it
     * only when it runs, so only the newest body is parsed.
     */
    private String downloadJson;
    private List<DownloadInfoEntry> downloadInfos = new ArrayList<>();
    /**
     * A single shared Runnable, so removeCallbacks can drop a pending parse before a new one is
     * queued.
     */
    public DownloadInfoRefreshTask refreshTask = new DownloadInfoRefreshTask();

    /**
     * 解析本地服务返回的下载信息，刷新当前条目的进度
     */
    class DownloadInfoRefreshTask implements Runnable{

        @Override
        public void run() {
            // Bodies that JsonUtil.canParse rejects are skipped, leaving the labels and the timer
            // unchanged.
            if (JsonUtil.canParse(downloadJson, DownloadInfoEntry.class)){
                downloadInfos = (List<DownloadInfoEntry>)JsonUtil.fromJson(downloadJson,
                        new JsonTypeToken<List<DownloadInfoEntry>>() {
                        }.getType());

                if (downloadInfos.size() > 0){
                    // Only entries whose resource equals resourceId count. Status 2 refreshes
                    // size, percent and speed, with "/s" added to the speed. Status 5 switches the
                    // row to the retry error state. Status 4 stops polling and asks the list to
                    // reload.
                    for (int i = 0;i < downloadInfos.size();i++){
                        if (downloadInfos.get(i).getDownload_status() == 2 && downloadInfos.get(i).getResource().equals(resourceId)){
                            sizeText.set(StorageUtils.formatSize(downloadInfos.get(i).getDownload_size()));
                            percent.set(downloadInfos.get(i).getDownload_percent());
                            speed.set(StorageUtils.formatSize(downloadInfos.get(i).getDownload_rate()) + "/s");
                        }else if(downloadInfos.get(i).getDownload_status() == 5 && downloadInfos.get(i).getResource().equals(resourceId)){
                            status.set(5);
                            statusText.set("下载错误,点击重试");
                        }
                        if (downloadInfos.get(i).getResource().equals(resourceId) && downloadInfos.get(i).getDownload_status() == 4){
                            refreshTimer.cancel();
                            RxBus.getDefault().post(new DownloadRefreshEvent());
                        }
                    }

                }else{
                    // An empty list from the service also stops polling.
                    refreshTimer.cancel();
                }
            }

        }
    }


    public ObservableField<String> coverUrl = new ObservableField<>("");
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableField<Integer> percent = new ObservableField<>();
    public ObservableField<String> speed = new ObservableField<>("");
    public ObservableField<String> sizeText = new ObservableField<>("");
    public ObservableField<Integer> status = new ObservableField<>(0);
    public ObservableField<Boolean> selectable = new ObservableField<>(true);
    public VideoDownloadEntity videoEntity;

    /**
     * Set only when the row is created with status 2. Otherwise it stays empty and no service
     * entry matches it.
     */
    public String resourceId = "";
    public DownloadVideoViewModel viewModel;
    public DownloadInfoEntry entry;
    public List<VideoDownloadEntity> videoList;
    public BindingCommand checkCommand = new BindingCommand<>(this::toggleSelect);
    public BindingCommand emptyCommand = new BindingCommand<>(() -> {
    });

    public BindingCommand downloadCommand = new BindingCommand<>(this::toggleDownload);

    public DownloadVideoItemViewModel(@NonNull DownloadVideoViewModel viewModel, DownloadInfoEntry entry, List<VideoDownloadEntity> videoList,boolean selected) {
        super(viewModel);
        this.viewModel = viewModel;
        this.entry = entry;
        this.videoList = videoList;
        // Statuses other than 1, 2, 3 and 5 leave status at 0 and statusText empty.
        if (entry.getDownload_status() == 2) {
            status.set(2);
            statusText.set("下载中");
        }else if(entry.getDownload_status() == 3){
            status.set(3);
            statusText.set("暂停中");
        }else if (entry.getDownload_status() == 1){
            status.set(1);
            statusText.set("等待中...");
        }else if (entry.getDownload_status() == 5){
            status.set(5);
            statusText.set("下载错误,点击重试");
        }
        percent.set(entry.getDownload_percent());
        speed.set(StorageUtils.formatSize(entry.getDownload_rate()) + "/s");
        sizeText.set(StorageUtils.formatSize(entry.getDownload_size()));

        // Links the service entry to its stored video by comparing resource with streamid. If
        // several match, the last one wins. Resuming reads its request fields from videoEntity.
        for (int i = 0; i < videoList.size(); i++) {
            if (entry.getResource().equals(videoList.get(i).getStreamid())) {
                videoEntity = videoList.get(i);
                coverUrl.set(videoList.get(i).getCoverUrl());
                title.set(videoList.get(i).getComplete_name());
            }
        }
        
        if (entry.getDownload_status() == 2){
            resourceId = entry.getResource();
            // Polling starts only for rows that are already downloading, with an interval of 2000.
            // refreshDownloadInfo ignores the tick count it receives.
            refreshTimer.interval(2000, this::refreshDownloadInfo);
        }
    }



    /**
     * 切换选择
     */
    private void toggleSelect() {
        // Follows the same rules as the completed-list row, using DownloadVideoViewModel's
        // editMode, selectedItems, itemList and selectAllText.
        if (viewModel.editMode.get()) {
            selected.set(!selected.get());
            if (selected.get()) {
                viewModel.selectedItems.add(this);
                if (viewModel.itemList.size() == viewModel.selectedItems.size()) {
                    viewModel.selectAllText.set("取消全选");
                }
            } else {
                viewModel.selectedItems.remove(this);
                viewModel.selectAllText.set("全选");
            }
        }
    }

    /**
     * 暂停或继续下载
     */
    private void toggleDownload() {
        // Clicks do nothing while no local port is known or while the list is in edit mode.
        if (AppApplication.localPort > 0 && !viewModel.editMode.get()) {
            // A waiting or downloading row is paused. The row and the entry switch to status 3
            // before the type=4 command is sent, so the label changes without waiting for the
            // service.
            if (status.get() == 2 || status.get() == 1){
                statusText.set("暂停中");
                status.set(3);
                entry.setDownload_status(3);

                percent.set(percent.get());
                sendDownloadCommand("http://127.0.0.1:" + AppApplication.localPort + "/download_control?resource=" + entry.getResource() + "&type=4", 4);

            }else {
                // Any other status resumes, including paused and error. selectable stays false
                // until requestDownloadUrl's success or error sets it back.
                statusText.set("下载中");
                status.set(2);
                entry.setDownload_status(2);
                selectable.set(false);
                downloadVideo(videoEntity.getVod_token(), videoEntity.getCur_time(), videoEntity.getId(), videoEntity.getCollection_id());
            }

        }
    }

    private void refreshDownloadInfo(long number) {
        fetchDownloadList("http://127.0.0.1:" + AppApplication.localPort + "/control?msg=download_info");
    }

    /**
     * GETs the given control URL. Success or failure both end in a DownloadRefreshEvent, so the
     * list is rebuilt from the service's own state.
     */
    public void sendDownloadCommand(String url,int type) {
        Log.d("devlog","下载url："+url);
        OkHttp3Util.get(url
                , new OkHttp3Util.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        KLog.e("devlog", "get失败：" + e.toString());
                        // The row already shows the new status, so the list is rebuilt from the
                        // engine's own state.
                        handler.post(() -> RxBus.getDefault().post(new DownloadRefreshEvent()));
                    }

                    @Override
                    public void onSuccess(Response response) {
                        KLog.e("devlog", "成功");
                        // After 500 it stops polling and drops any queued parse, so a stale body
                        // cannot overwrite the row before the list reloads.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshTimer.cancel();
                                handler.removeCallbacks(refreshTask);
                                RxBus.getDefault().post(new DownloadRefreshEvent());
                            }
                        }, 500);

                }
                });
    }

    /**
     * A failure is only logged. There is no retry here; the timer's next tick sends the next
     * request.
     */
    public void fetchDownloadList(String url) {
        OkHttp3Util.get(url
                , new OkHttp3Util.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        KLog.e("devlog","get失败："+e.toString());
                    }

                    @Override
                    public void onSuccess(Response response) {
                        try {
                            // Reads the whole body as a string. An IOException here is printed and
                            // leaves the previous downloadJson in place.
                            downloadJson = response.body().string();
                            if (handler != null){
                                // Removing before posting collapses a burst of responses into one
                                // parse, 500 after the latest one.
                                handler.removeCallbacks(refreshTask);
                                handler.postDelayed(refreshTask,500);

                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Asks the API for this video using the token, time and ids from videoEntity. The remaining
     * fields are sent as empty strings.
     */
    public void requestDownloadUrl(String vodToken, String curTime, int vodId, int collectionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("vod_token", vodToken);
        params.put("cur_time", curTime);
        params.put("vod_id", vodId);
        params.put("collection_id", collectionId);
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
                    public void onSuccess(BaseResponse<VideoBean> videoBeanBaseResponse) {

                // Only an ok response with a result sends the resume command: type=3 with the
                // result's ck appended. Every outcome sets selectable back to true.
                if (videoBeanBaseResponse.isOk() && videoBeanBaseResponse.getResult() != null) {
                    selectable.set(true);
                    sendDownloadCommand("http://127.0.0.1:" + AppApplication.localPort + "/download_control?resource=" + entry.getResource() + "&type=3&ck=" + videoBeanBaseResponse.getResult().getCk(), 2);
                } else {
                    selectable.set(true);
                }
            }

                    @Override
                    public void onError(Throwable e) {
                        selectable.set(true);

                    }
                });
    }

    /**
     * Called by toggleDownload; it hands straight to requestDownloadUrl.
     */
    public void downloadVideo(String vodToken, String curTime, int vodId, int collectionId) {
        requestDownloadUrl(vodToken,curTime,vodId,collectionId);
    }
}
