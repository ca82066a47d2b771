/*
 * Shows a full-screen popup listing a video's episodes, optionally under a horizontal strip of
 * related collections. The constructor compares the view model's videoId with collectionVideoId to
 * choose whose episodes fill the shared videoList, and uses the type value to choose the grid
 * adapter or the variety adapter. Tapping a collection either restores the current video's
 * episodes locally or calls loadOtherCollections, whose success path feeds refreshEpisodes.
 * Tapping an episode either posts a PlayPositionEvent for the playing video or restarts the detail
 * activity for the other collection. Both sort buttons reverse videoList in place, so the
 * adapters' indices follow the reversed order.
 */
package com.ys.resemble.widgets.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.od.rx.SingleSchedulerUtil;
import com.refert.R;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.entity.ExtraListEntry;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.VideoBean;
import com.ys.resemble.event.PlayPositionEvent;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.NetworkUtil;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class EpisodePopupWindow extends PopupWindow {

    private Context context;
    private RecyclerView listView;
    private RecyclerView collectionListView;
    public TvAndComicAdapter tvComicAdapter;
    public VarietyAdapter varietyAdapter;
    private TvAndComicCollectionAdapter collectionAdapter;
    private TextView sortText;
    private TextView collectionSortText;
    /**
     * Type value of the entries currently in videoList. The sort handlers read it to decide which
     * adapter to notify and which list to scroll, so it is updated whenever videoList is refilled.
     */
    private int videoType;
    private RecyclerView varietyListView;
    private RelativeLayout topLayout;
    private RelativeLayout collectionTopLayout;
    /**
     * The one list that both adapters are built on. It is cleared and refilled, or reversed in
     * place, rather than reassigned.
     */
    private List<VideoBean> videoList = new ArrayList<>();
    /**
     * The constructor replaces this with the caller's episode list for the video being played.
     * Episode clicks search it by collection number to find the play position.
     */
    private List<VideoBean> allVideos = new ArrayList<>();
    private VideoPlayDetailViewModel viewModel;

    public EpisodePopupWindow(Context context, VideoPlayDetailViewModel viewModel, RecommandVideosEntity recommandVideosEntity, List<VideoBean> videos, int position, List<ExtraListEntry> collectionList, RecommandVideosEntity otherRecommandVideosEntity) {
        super(context);
        this.context = context;
        this.viewModel = viewModel;
        this.allVideos = videos;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_video_detail_tv_set_num, null);
        topLayout = view.findViewById(R.id.rl_top);
        collectionTopLayout = view.findViewById(R.id.rl_collection_top);
        listView = view.findViewById(R.id.rv_list);
        varietyListView = view.findViewById(R.id.rv_variety_list);
        sortText = view.findViewById(R.id.tv_sort);
        collectionSortText = view.findViewById(R.id.tv_collection_sort);
        // Episodes of type 1, 2 or 4 use a six-column grid, and other types use a one-per-row
        // list.
        listView.setLayoutManager(new GridLayoutManager(context, 6));
        varietyListView.setLayoutManager(new LinearLayoutManager(context));
        // The collection strip appears only when both the passed list and the view model's
        // collectionEntries are non-empty. Otherwise the plain header with its own sort button is
        // shown instead.
        if (collectionList != null && collectionList.size() > 0 && viewModel.collectionEntries.size() > 0) {
            topLayout.setVisibility(View.GONE);
            collectionTopLayout.setVisibility(View.VISIBLE);
            // Checks only the entry at collectionIndex. For example, index 2 of 4 entries checks
            // the third entry and unchecks the other three.
            for (int i = 0; i < collectionList.size(); i++) {
                if (viewModel.collectionIndex.get() == i) {
                    collectionList.get(i).setCheck(true);
                } else {
                    collectionList.get(i).setCheck(false);
                }
            }
            collectionListView = view.findViewById(R.id.rv_collection_list);
            collectionListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            collectionAdapter = new TvAndComicCollectionAdapter(context, collectionList);
            collectionListView.setAdapter(collectionAdapter);
            collectionListView.scrollToPosition(viewModel.collectionIndex.get());
            collectionAdapter.setOnItemClickListener(new TvAndComicCollectionAdapter.onItemClickListener() {
                @Override
                public void itemClick(int index) {
                    // Both early returns happen before any state changes. A repeat tap on the
                    // selected collection does nothing, and with no network only a toast appears.
                    if (viewModel.collectionIndex.get() == index) {
                        return;
                    }
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastUtils.showShort("网络不可用，请检查网络");
                        return;
                    }
                    // A new collection always arrives in original order, so the collection sort
                    // toggle is reset to its enabled state and label before the list is refilled.
                    collectionSortText.setEnabled(true);
                    collectionSortText.setText("倒序");
                    collectionAdapter.refreshData(collectionList, index);
                    viewModel.collectionIndex.set(index);
                    // If the tapped collection is the video being played, its episodes are rebuilt
                    // from the constructor's videos and position without a network call. Any other
                    // collection is fetched by id.
                    if (collectionList.get(index).getId() == viewModel.videoId) {
                        videoType = recommandVideosEntity.getType_pid();
                        videoList.clear();
                        videoList.addAll(videos);
                        if (recommandVideosEntity.getType_pid() == 1 || recommandVideosEntity.getType_pid() == 2 || recommandVideosEntity.getType_pid() == 4) {
                            listView.setVisibility(View.VISIBLE);
                            varietyListView.setVisibility(View.GONE);
                            // The adapter may not exist yet if the popup first showed the other
                            // type or another collection. In that case it is created, otherwise it
                            // is refreshed with the selected position.
                            if (tvComicAdapter == null) {
                                showTvComicList(position);
                            } else {
                                tvComicAdapter.refreshData(videoList, position);
                            }
                        } else {
                            listView.setVisibility(View.GONE);
                            varietyListView.setVisibility(View.VISIBLE);
                            if (varietyAdapter == null) {
                                showVarietyList(position);
                            } else {
                                varietyAdapter.refreshData(videoList, position);
                            }
                        }
                        // The view model is told about the selection only after the list is
                        // rebuilt. Then collectionChangedEvent fires.
                        viewModel.selectCollection(index);
                        viewModel.collectionChangedEvent.call();
                    } else {
                        loadOtherCollections(viewModel, collectionList.get(index).getId(), index);
                    }
                }
            });
        } else {
            topLayout.setVisibility(View.VISIBLE);
            collectionTopLayout.setVisibility(View.GONE);
        }
        // The popup was opened while another collection's episodes are loaded. Those come from
        // otherRecommandVideosEntity with nothing highlighted (position -1), and for type values
        // other than 1, 2, 4 and 3 no adapter is created.
        if (viewModel.videoId != viewModel.collectionVideoId) {
            videoType = otherRecommandVideosEntity.getType_pid();
            if (otherRecommandVideosEntity.getType_pid() == 1 || otherRecommandVideosEntity.getType_pid() == 2 || otherRecommandVideosEntity.getType_pid() == 4) {
                if (otherRecommandVideosEntity.getVod_collection() != null && otherRecommandVideosEntity.getVod_collection().size() > 0) {
                    videoList.addAll(otherRecommandVideosEntity.getVod_collection());
                    showTvComicList(-1);
                }
            } else if (otherRecommandVideosEntity.getType_pid() == 3) {
                if (otherRecommandVideosEntity.getVod_collection() != null && otherRecommandVideosEntity.getVod_collection().size() > 0) {
                    videoList.addAll(otherRecommandVideosEntity.getVod_collection());
                    showVarietyList(-1);
                }
            }
        } else {
            videoType = recommandVideosEntity.getType_pid();
            // The current video's episodes are shown with only the entry at position checked. For
            // example, position 0 checks the first episode.
            for (int i = 0; i < videos.size(); i++) {
                if (position == i) {
                    videos.get(i).setCheck(true);
                } else {
                    videos.get(i).setCheck(false);
                }
            }
            this.videoList.addAll(videos);
            if (recommandVideosEntity.getType_pid() == 1 || recommandVideosEntity.getType_pid() == 2 || recommandVideosEntity.getType_pid() == 4) {
                showTvComicList(position);
            } else {
                showVarietyList(position);
            }
        }
        // The plain header and the collection header's right icon both just close the popup.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.iv__collection_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.ll_sort).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label's enabled flag doubles as the toggle state: each tap flips it and
                // swaps the text between the two labels.
                if (sortText.isEnabled()) {
                    sortText.setEnabled(false);
                    sortText.setText("正序");
                } else {
                    sortText.setEnabled(true);
                    sortText.setText("倒序");
                }
                // The list is reversed in place, so the adapter of the list shown (by videoType,
                // as below) is notified of the whole data set and the view jumps back to the top.
                Collections.reverse(videoList);
                if (videoType == 1 || videoType == 2 || videoType == 4) {
                    tvComicAdapter.notifyDataSetChanged();
                    listView.scrollToPosition(0);
                } else {
                    varietyAdapter.notifyDataSetChanged();
                    varietyListView.scrollToPosition(0);
                }
            }
        });
        view.findViewById(R.id.ll_collection_sort).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This flag is also read by both episode click handlers, which map a tapped index
                // back to original order while it is disabled.
                if (collectionSortText.isEnabled()) {
                    collectionSortText.setEnabled(false);
                    collectionSortText.setText("正序");
                } else {
                    collectionSortText.setEnabled(true);
                    collectionSortText.setText("倒序");
                }
                // Both branches reverse the same videoList. Only the adapter that is notified and
                // the list that scrolls to the top differ.
                if (videoType == 1 || videoType == 2 || videoType == 4) {
                    Collections.reverse(videoList);
                    tvComicAdapter.notifyDataSetChanged();
                    listView.scrollToPosition(0);
                } else {
                    Collections.reverse(videoList);
                    varietyAdapter.notifyDataSetChanged();
                    varietyListView.scrollToPosition(0);
                }
            }
        });
        // The popup fills the screen, takes focus and accepts outside touches, and uses the popup
        // background colour behind the content.
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_shop_anim);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.popupwindow_background));
    }

    /**
     * Creates a fresh grid adapter over the current videoList on each call, replacing any earlier
     * one, and attaches the click handling for episodes.
     */
    private void showTvComicList(int position) {
        tvComicAdapter = new TvAndComicAdapter(context, videoList);
        listView.setAdapter(tvComicAdapter);
        listView.scrollToPosition(position);
        tvComicAdapter.setOnItemClickListener(new TvAndComicAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The popup is closed before either branch navigates or posts the play event.
                dismiss();
                // The tapped episode belongs to another collection, so the detail activity is
                // restarted for collectionVideoId at that episode and the current one finishes.
                if (viewModel.videoId != viewModel.collectionVideoId) {
                    // the list may be shown reversed; map the tapped index back to the original order
                    if (!collectionSortText.isEnabled()) {
                        if (videoList.size() > 0) {
                            // Converts a reversed-list index back to original order. For example,
                            // with 10 episodes, tapping index 0 of the reversed list gives 9.
                            position = videoList.size() - 1 - position;
                        } else {
                            position = 0;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", viewModel.collectionVideoId);
                    bundle.putInt("position", position);
                    viewModel.startActivity(VideoPlayDetailActivity.class, bundle);
                    viewModel.finish();
                } else {
                    // Finds the index in allVideos whose collection number matches the tapped
                    // entry. The last match wins, and 0 is used if none match. That index is
                    // posted on the RxBus while the adapter highlights the tapped row.
                    int playePosition = 0;
                    for (int i = 0; i < allVideos.size(); i++) {
                        if (videoList.get(position).getCollection() == allVideos.get(i).getCollection()) {
                            playePosition = i;
                        }
                    }
                    tvComicAdapter.refreshData(videoList, position);
                    RxBus.getDefault().post(new PlayPositionEvent(playePosition));
                }
            }
        });
    }

    /**
     * 刷新视频选集数
     */
    public void refreshEpisodes(RecommandVideosEntity recommandVideosEntity) {
        // Sets videoType and switches list visibility even when the response has no episodes. In
        // that case videoList keeps its previous entries.
        videoType = recommandVideosEntity.getType_pid();
        if (recommandVideosEntity.getType_pid() == 1 || recommandVideosEntity.getType_pid() == 2 || recommandVideosEntity.getType_pid() == 4) {
            listView.setVisibility(View.VISIBLE);
            varietyListView.setVisibility(View.GONE);
            if (recommandVideosEntity.getVod_collection() != null && recommandVideosEntity.getVod_collection().size() > 0) {
                videoList.clear();
                videoList.addAll(recommandVideosEntity.getVod_collection());
                if (tvComicAdapter == null) {
                    showTvComicList(-1);
                } else {
                    tvComicAdapter.refreshData(videoList, -1);
                }
            }
        } else if (recommandVideosEntity.getType_pid() == 3) {
            listView.setVisibility(View.GONE);
            varietyListView.setVisibility(View.VISIBLE);
            if (recommandVideosEntity.getVod_collection() != null && recommandVideosEntity.getVod_collection().size() > 0) {
                videoList.clear();
                videoList.addAll(recommandVideosEntity.getVod_collection());
                if (varietyAdapter == null) {
                    showVarietyList(-1);
                } else {
                    varietyAdapter.refreshData(videoList, -1);
                }
            }
        }
    }

    /**
     * 加载其它集数
     */
    public void loadOtherCollections(VideoPlayDetailViewModel viewModel, int vod_id, int position) {
        // Cancels any earlier pending request so that a slower response cannot overwrite a newer
        // selection. The new subscription is stored in onSubscribe.
        if (viewModel.collectionDisposable != null && !viewModel.collectionDisposable.isDisposed()) {
            viewModel.collectionDisposable.dispose();
        }
        viewModel.showDialog("加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("vod_id", vod_id);
        // The request is built from a map holding only vod_id. ioToMain makes the callbacks run on
        // the main thread, where views and view-model fields are touched.
        ApiClient.getApiService().getHomeVideoDetailOtherCollectionList(map)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors).subscribe(new SingleObserver<BaseResponse<RecommandVideosEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                viewModel.collectionDisposable = d;
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading dialog is closed, the shown episodes stay as they were,
                // and the selection goes back to the collection they belong to.
                viewModel.dismissDialog();
                // Searches extraList for the entry whose id equals collectionVideoId, then selects
                // it and marks it in the strip.
                for (int i = 0; i < viewModel.extraList.size(); i++) {
                    if (viewModel.extraList.get(i).getId() == viewModel.collectionVideoId) {
                        viewModel.selectCollection(i);
                        collectionAdapter.refreshData(viewModel.extraList, i);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<RecommandVideosEntity> recommandVideosEntityBaseResponse) {
                viewModel.dismissDialog();
                // With a null result only the dialog closes. collectionIndex was already set to
                // the tapped index in the click handler.
                if (recommandVideosEntityBaseResponse.getResult() != null) {
                    refreshEpisodes(recommandVideosEntityBaseResponse.getResult());
                    viewModel.selectCollection(position);
                    viewModel.collectionDetailEvent.setValue(recommandVideosEntityBaseResponse.getResult());
                    // Only types 2 and 4 update episodeStatus. When vod_isend is 1 the label uses
                    // vod_total (a total of 24 gives "24集全"). Otherwise it uses vod_serial, as in
                    // "更新至12集".
                    if (recommandVideosEntityBaseResponse.getResult().getType_pid() == 2 || recommandVideosEntityBaseResponse.getResult().getType_pid() == 4) {
                        if (recommandVideosEntityBaseResponse.getResult().getVod_isend() == 1) {
                            viewModel.episodeStatus.set(recommandVideosEntityBaseResponse.getResult().getVod_total() + "集全");
                        } else {
                            viewModel.episodeStatus.set("更新至" + recommandVideosEntityBaseResponse.getResult().getVod_serial() + "集");
                        }
                    }
                }
            }
        });
    }

    /**
     * 展示综艺集数
     */
    public void showVarietyList(int position) {
        // Creates a fresh variety adapter over the current videoList. Unlike the grid version, it
        // skips scrolling when position is negative.
        varietyAdapter = new VarietyAdapter(context, videoList, "");
        varietyListView.setAdapter(varietyAdapter);
        if (position >= 0) {
            varietyListView.scrollToPosition(position);
        }
        varietyAdapter.setOnItemClickListener(new VarietyAdapter.onItemClickListener() {
            @Override
            public void itemClick(int position) {
                dismiss();
                // Same mapping as the grid handler. When the collection sort is disabled the index
                // is mirrored, and then the detail activity is reopened for collectionVideoId.
                if (viewModel.videoId != viewModel.collectionVideoId) {
                    if (!collectionSortText.isEnabled()) {
                        if (videoList.size() > 0) {
                            position = videoList.size() - 1 - position;
                        } else {
                            position = 0;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", viewModel.collectionVideoId);
                    bundle.putInt("position", position);
                    viewModel.startActivity(VideoPlayDetailActivity.class, bundle);
                    viewModel.finish();
                } else {
                    // The playing video's episode is located in allVideos by collection number,
                    // with the last match winning and 0 as the default, before the highlight is
                    // refreshed and the event posted.
                    int playePosition = 0;
                    for (int i = 0; i < allVideos.size(); i++) {
                        if (videoList.get(position).getCollection() == allVideos.get(i).getCollection()) {
                            playePosition = i;
                        }
                    }
                    varietyAdapter.refreshData(videoList, position);
                    RxBus.getDefault().post(new PlayPositionEvent(playePosition));
                }
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above the height is recomputed from the anchor's visible bottom. For
        // example, a 2000 px screen with the anchor ending at 600 gives 2000 - 600 + 100 = 1500.
        // Earlier versions keep the MATCH_PARENT height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + 100);
        }
        super.showAsDropDown(anchor);
    }


}
