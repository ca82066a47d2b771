/*
 * Drives a video detail page. loadDetail fetches the video's detail and comments through request,
 * which runs each call off the main thread, dismisses the loading dialog and passes on only an OK,
 * non-null result. The detail fills videos, the collection chips and the recommend and special
 * lists. showCollection lists the episodes, and play picks the URL for position and lineIndex and
 * posts it in playUrlEvent. Episode, skip-setting, source and comment-menu events arrive over
 * RxBus through the constructor's subscriptions and feed the same selectEpisode, applySkip and
 * play path. Episodes play here only while collectionVideoId equals videoId; otherwise the chosen
 * video opens in a new page.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import com.ys.resemble.ui.channelcontent.SpecialDetailNewActivity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.od.rx.SingleSchedulerUtil;
import com.refert.BR;
import com.refert.R;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.local.VideoDownloadDao;
import com.ys.resemble.data.local.VideoSkipDao;
import com.ys.resemble.entity.CommentListVideoEntry;
import com.ys.resemble.entity.DiscussListEntry;
import com.ys.resemble.entity.ExtraListEntry;
import com.ys.resemble.entity.M3U8JsonEntry;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.SpecialListEnntry;
import com.ys.resemble.entity.VideoBean;
import com.ys.resemble.entity.table.VideoDownloadEntity;
import com.ys.resemble.entity.table.VideoSkipEntry;
import com.ys.resemble.util.OkHttp3Util;
import com.ys.resemble.event.CommentOperateEvent;
import com.ys.resemble.event.CommentReplyEvent;
import com.ys.resemble.event.PlayEpisodeEvent;
import com.ys.resemble.event.PlayPositionEvent;
import com.ys.resemble.event.SkipSettingEvent;
import com.ys.resemble.event.VideoSourceSelectEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import okhttp3.Response;

/**
 * The video detail page: the video, the episode it plays, its collections (seasons), recommended
 * videos, specials and comments. The episode list shows the collection collectionVideoId names,
 * which is another video after a collection of another video is chosen.
 */
public class VideoPlayDetailViewModel extends BaseViewModel {
    /**
     * The video this page shows and plays; only loadDetail sets it.
     */
    public int videoId;
    /**
     * The video whose collection the episode list shows; selectEpisode compares it with videoId to
     * decide between playing here and opening another page.
     */
    public int collectionVideoId;
    /** The playing episode's index in videos. */
    public int position;
    /**
     * Index into playLines() for the playing episode; play falls back to the episode's own vod_url
     * when the index is past the end, and changing episodes keeps the index.
     */
    public int lineIndex;
    public RecommandVideosEntity entity;
    /** The collection of another video last loaded, shown in the episode list. */
    public RecommandVideosEntity otherEntity;
    /**
     * Episodes of videoId that play() indexes with position; showCollection never replaces it, so
     * another video's episodes are listed but not played from here.
     */
    public List<VideoBean> videos = new ArrayList<>();
    /**
     * Collections from the detail; index i here is index i in collectionEntries and the value
     * collectionIndex holds.
     */
    public List<ExtraListEntry> extraList = new ArrayList<>();
    /**
     * The first skip row stored for videoId, or null when none is stored; skipLabel reads it.
     */
    public VideoSkipEntry skipEntry;
    /**
     * The comment sendReply answers; it must be non-null for a reply to be sent.
     */
    public CommentReplyEvent replyTarget;
    /**
     * The pending fetch of another video's collection, kept so that a later selectExtra can
     * dispose it before starting its own.
     */
    public Disposable collectionDisposable;

    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> episodeStatus = new ObservableField<>("");
    public ObservableField<String> playTitle = new ObservableField<>("");
    public ObservableField<String> skipText = new ObservableField<>("");
    public ObservableField<String> castText = new ObservableField<>("");
    public ObservableField<String> replyHint = new ObservableField<>("");
    public ObservableField<String> replyText = new ObservableField<>("");
    public ObservableBoolean replyVisible = new ObservableBoolean(false);
    /**
     * Starts at 0, so selectExtra(0) does nothing until another collection has been chosen.
     */
    public ObservableInt collectionIndex = new ObservableInt(0);
    /**
     * The reply that deleteReply removes.
     */
    public ObservableField<CommentItemViewModel> selectedReply = new ObservableField<>();

    public ObservableList<ExtraItemViewModel> collectionEntries = new ObservableArrayList<>();
    public ObservableList<VideoItemViewModel> videoItems = new ObservableArrayList<>();
    public ObservableList<VarietyItemViewModel> varietyItems = new ObservableArrayList<>();
    public ObservableList<RecommendVideoItemViewModel> recommendItems = new ObservableArrayList<>();
    public ObservableList<SpecialItemViewModel> specialItems = new ObservableArrayList<>();
    public ObservableList<VideoCommentItemViewModel> commentItems = new ObservableArrayList<>();
    /**
     * Each list's items bind to their layout through the viewModel variable.
     */
    public ItemBinding<ExtraItemViewModel> extraBinding = ItemBinding.of(BR.viewModel, R.layout.item_video_detail_extra);
    public ItemBinding<VideoItemViewModel> videoBinding = ItemBinding.of(BR.viewModel, R.layout.item_video_detail_episode);
    public ItemBinding<VarietyItemViewModel> varietyBinding = ItemBinding.of(BR.viewModel, R.layout.item_video_detail_variety);
    public ItemBinding<RecommendVideoItemViewModel> recommendBinding = ItemBinding.of(BR.viewModel, R.layout.item_video_detail_recommend);
    public ItemBinding<SpecialItemViewModel> specialBinding = ItemBinding.of(BR.viewModel, R.layout.item_video_detail_special);
    public ItemBinding<VideoCommentItemViewModel> commentBinding = ItemBinding.of(BR.viewModel, R.layout.item_comment_video_first_item);

    /** The URL the player is to play, from the start or the skipped intro. */
    public SingleLiveEvent<String> playUrlEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<String> openLinkEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<CommentReplyEvent> replyCommentEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<View> showReplyPopEvent = new SingleLiveEvent<>();
    /**
     * Posted with no data when this video's own collection is chosen again, since entity already
     * holds it.
     */
    public SingleLiveEvent<Void> collectionChangedEvent = new SingleLiveEvent<>();
    /**
     * Carries another video's collection once it has been fetched.
     */
    public SingleLiveEvent<RecommandVideosEntity> collectionDetailEvent = new SingleLiveEvent<>();

    public BindingCommand sendReplyCommand = new BindingCommand(this::sendReply);

    /**
     * The bus subscriptions go through addSubscribe, so they end with the ViewModel; position
     * events and episode events both go through selectEpisode.
     */
    public VideoPlayDetailViewModel(@NonNull Application application) {
        super(application, null);
        addSubscribe(RxBus.getDefault().toObservable(PlayPositionEvent.class).subscribe(e -> selectEpisode(e.getPosition())));
        addSubscribe(RxBus.getDefault().toObservable(PlayEpisodeEvent.class).subscribe(e -> selectEpisode(e.getPosition())));
        addSubscribe(RxBus.getDefault().toObservable(SkipSettingEvent.class).subscribe(e -> applySkip(e.getEntry())));
        addSubscribe(RxBus.getDefault().toObservable(VideoSourceSelectEvent.class).subscribe(e -> {
            // The chosen source becomes lineIndex before play, so the same episode restarts on
            // that line.
            lineIndex = e.getIndex();
            play();
        }));
        addSubscribe(RxBus.getDefault().toObservable(CommentOperateEvent.class).subscribe(this::operateComment));
    }

    /** Loads video id and its comments, then plays episode position. */
    public void loadDetail(int id, int position) {
        videoId = id;
        // collectionVideoId starts equal to videoId, so episodes play in place until another
        // video's collection is selected.
        collectionVideoId = id;
        this.position = position;
        List<VideoSkipEntry> skips = VideoSkipDao.getInstance().queryItemSkipVideo(id);
        // Only the first stored skip row counts; with none, skipEntry is null and skipText is
        // empty.
        skipEntry = skips.isEmpty() ? null : skips.get(0);
        skipText.set(skipLabel());
        // The dialog stays up until request dismisses it, on success, failure or error.
        showDialog("加载中...");
        request(ApiClient.getApiService().getVideoDetail(params("vod_id", id)), result -> {
            entity = result;
            title.set(result.getVod_name());
            // A missing collection or extra list becomes an empty list, so play and the loops
            // below see a size of zero rather than null.
            videos = result.getVod_collection() != null ? result.getVod_collection() : new ArrayList<>();
            extraList = result.getExtra_list() != null ? result.getExtra_list() : new ArrayList<>();
            collectionEntries.clear();
            for (int i = 0; i < extraList.size(); i++) {
                collectionEntries.add(new ExtraItemViewModel(this, extraList.get(i), i));
                // The collection whose id is this video's is selected, which sets collectionIndex
                // and collectionVideoId to it; with no match they stay at 0 and videoId.
                if (extraList.get(i).getId() == id) {
                    selectCollection(i);
                }
            }
            recommendItems.clear();
            for (RecommandVideosEntity video : listOf(result.getRecommend_list())) {
                recommendItems.add(new RecommendVideoItemViewModel(this, video));
            }
            specialItems.clear();
            for (SpecialListEnntry special : listOf(result.getSpecial_list())) {
                specialItems.add(new SpecialItemViewModel(this, special));
            }
            // The episode list starts with this video's own collection, with position marked as
            // playing.
            showCollection(result);
            play();
        });
        // Comments load alongside the detail; each row gets its index in commentItems, which
        // sendReply and deleteReply later use to find it.
        request(ApiClient.getApiService().getCommentList(params("vod_id", id)), result -> {
            commentItems.clear();
            for (CommentListVideoEntry comment : result) {
                commentItems.add(new VideoCommentItemViewModel(this, comment, commentItems.size()));
            }
        });
    }

    /** Lists the episodes of a collection; the playing one is marked when it is this video's. */
    public void showCollection(RecommandVideosEntity collection) {
        // otherEntity only ever holds another video's collection; this video's own stays in
        // entity.
        if (collection.getId() != videoId) {
            otherEntity = collection;
        }
        List<VideoBean> list = listOf(collection.getVod_collection());
        videoItems.clear();
        varietyItems.clear();
        for (int i = 0; i < list.size(); i++) {
            // Each bean's position is set to its index so that markPlaying can match items by bean
            // position.
            list.get(i).setPosition(i);
            // type_pid 3 lists episodes as variety rows and every other type as episode rows; both
            // lists are cleared first, so only one is filled.
            if (collection.getType_pid() == 3) {
                varietyItems.add(new VarietyItemViewModel(this, list.get(i), i, ""));
            } else {
                videoItems.add(new VideoItemViewModel(this, list.get(i), i));
            }
        }
        // Another video's collection passes -1, which matches no bean, so no episode shows as
        // playing.
        markPlaying(collection.getId() == videoId ? position : -1);
        // Only type_pid 2 and 4 show a count: with vod_isend 1 and vod_total 24 the text is 24
        // plus the finished suffix; otherwise vod_serial, for example 10, follows the updated
        // prefix.
        if (collection.getType_pid() == 2 || collection.getType_pid() == 4) {
            episodeStatus.set(collection.getVod_isend() == 1 ? collection.getVod_total() + "集全" : "更新至" + collection.getVod_serial() + "集");
        } else {
            episodeStatus.set("");
        }
    }

    /** Plays episode position of this video; an episode of another video's collection opens that video. */
    public void selectEpisode(int position) {
        // Position events from the bus also take this branch while another video's collection is
        // selected.
        if (collectionVideoId != videoId) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", collectionVideoId);
            bundle.putInt("position", position);
            // The new detail page gets the other video's id and the chosen episode index, and this
            // page closes.
            startActivity(VideoPlayDetailActivity.class, bundle);
            finish();
            return;
        }
        // position is stored before markPlaying and play, which both read it.
        this.position = position;
        markPlaying(position);
        play();
    }

    public void selectVarietyEpisode(int position) {
        selectEpisode(position);
    }

    /** Shows collection index: this video's episodes again, or those of another video, loaded. */
    public void selectExtra(int index) {
        if (index == collectionIndex.get()) {
            return;
        }
        ExtraListEntry extra = extraList.get(index);
        // This video's own collection needs no fetch, because its data is already in entity.
        if (extra.getId() == videoId) {
            selectCollection(index);
            collectionChangedEvent.call();
            return;
        }
        // Disposing the older fetch keeps a slow earlier reply from overwriting the newer choice.
        if (collectionDisposable != null) {
            collectionDisposable.dispose();
        }
        showDialog("加载中...");
        collectionDisposable = request(ApiClient.getApiService().getHomeVideoDetailOtherCollectionList(params("vod_id", extra.getId())), result -> {
            // The chip changes only after the fetch succeeds, so a failed fetch leaves the
            // previous collection selected.
            selectCollection(index);
            collectionDetailEvent.setValue(result);
        });
    }

    /** Marks collection index as the one the episode list shows. */
    public void selectCollection(int index) {
        collectionIndex.set(index);
        // collectionVideoId follows the chip, so later episode taps go to this collection's video.
        collectionVideoId = extraList.get(index).getId();
        for (ExtraItemViewModel item : collectionEntries) {
            item.checked.set(item.entry.getPosition() == index);
        }
    }

    /**
     * Opens the recommended video in a new detail page, passing only its id, and closes this one.
     */
    public void openRecommendVideo(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        startActivity(VideoPlayDetailActivity.class, bundle);
        finish();
    }

    /** Opens the special topic's page, the home pages' SpecialDetailNewActivity (extra "id"). */
    public void openSpecial(SpecialListEnntry special) {
        getUC().startActivityEvent.setValue(new Intent(getApplication(), SpecialDetailNewActivity.class).putExtra("id", special.getId()));
    }

    /** Appends the replies after lastReplyId to a comment's replies. */
    public void loadMoreReplies(int commentId, int lastReplyId, ObservableList<CommentItemViewModel> replies, VideoPlayDetailViewModel viewModel, int replyCount, int position) {
        // The server pages replies after last_id. Each new reply gets the next index in replies
        // and keeps position, its parent comment's index in commentItems.
        Map<String, Object> map = params("comment_id", commentId);
        map.put("last_id", lastReplyId);
        request(ApiClient.getApiService().getCommentReplies(map), result -> {
            for (DiscussListEntry reply : result) {
                replies.add(new CommentItemViewModel(viewModel, reply, replies.size(), position));
            }
        });
    }

    /** Sends replyText as a reply to the comment replyTarget names; it shows under that comment. */
    public void sendReply() {
        // A missing target or empty text only shows a prompt and sends nothing.
        if (replyTarget == null || StringUtils.isEmpty(replyText.get())) {
            ToastUtils.showShort("请输入回复内容");
            return;
        }
        // The target is copied before the call, so the reply lands under the comment chosen when
        // sending, whatever replyTarget holds when the result arrives.
        CommentReplyEvent target = replyTarget;
        Map<String, Object> map = params("comment_id", target.getEntry().getId());
        map.put("content", replyText.get());
        request(ApiClient.getApiService().sendCommentReply(map), result -> {
            // The comment is found again by its index. Its reply flags flip so the reply list
            // shows, and then the reply box is cleared and hidden.
            VideoCommentItemViewModel comment = commentItems.get(target.getPosition());
            comment.replies.add(new CommentItemViewModel(this, result, comment.replies.size(), target.getPosition()));
            comment.hasReplies.set(true);
            comment.noReplies.set(false);
            replyTarget = null;
            replyText.set("");
            replyVisible.set(false);
        });
    }

    /** Deletes the user's own reply selectedReply holds. */
    public void deleteReply() {
        CommentItemViewModel reply = selectedReply.get();
        // On success the reply is removed from the replies of the comment at its parentPosition.
        request(ApiClient.getApiService().deleteCommentReply(params("id", reply.entry.getId())), result -> {
            commentItems.get(reply.parentPosition).replies.remove(reply);
            ToastUtils.showShort("已删除");
        });
    }

    /** Records the episode as a download of the video and hands its URL to the download engine. */
    public void startDownload(String url, RecommandVideosEntity entity, int index, VideoBean videoBean) {
        // The row keys the download by the URL and links it to the video id and the episode id,
        // with a name made of the video name plus the episode title.
        VideoDownloadEntity row = new VideoDownloadEntity();
        row.setStreamid(url);
        row.setId(entity.getId());
        row.setCollection_id(videoBean.getId());
        row.setName(entity.getVod_name());
        row.setComplete_name(entity.getVod_name() + " " + videoBean.getTitle());
        row.setCoverUrl(entity.getCoverUrl());
        row.setVod_token(videoBean.getVod_token());
        row.setCur_time(videoBean.getCur_time());
        // The row is stored before the local download-control request, whatever that request's
        // outcome.
        VideoDownloadDao.getInstance().insertHistory(row);
        // Asks the local server on AppApplication.localPort to start the resource with type=1; a
        // failure is ignored and a success only closes the response.
        OkHttp3Util.get("http://127.0.0.1:" + AppApplication.localPort + "/download_control?resource=" + url + "&type=1", new OkHttp3Util.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onSuccess(Response response) {
                response.close();
            }
        });
    }

    /** The play lines of the playing episode. */
    public List<M3U8JsonEntry> playLines() {
        // An index past the last episode, or an episode with no play_list, gives an empty list.
        return position < videos.size() ? listOf(videos.get(position).getPlay_list()) : new ArrayList<>();
    }

    /** An operation chosen in a comment's VideoCommentPop: 0 replies to it, 1 copies its text. */
    private void operateComment(CommentOperateEvent event) {
        // Any position other than 0 copies the comment text to the clipboard.
        if (event.getPosition() == 0) {
            event.getEntry().replyCommand.execute();
        } else {
            ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", event.getEntry().entry.getContent()));
            ToastUtils.showShort("已复制");
        }
    }

    /**
     * A new skip setting replaces skipEntry, updates its label and replays the current episode, so
     * the setting applies at once.
     */
    private void applySkip(VideoSkipEntry entry) {
        skipEntry = entry;
        skipText.set(skipLabel());
        play();
    }

    private String skipLabel() {
        // With head 90 and end 60 the label carries 90 and 60 seconds; with no entry it is empty.
        return skipEntry == null ? "" : "跳过片头" + skipEntry.getProgress_head() + "秒，片尾" + skipEntry.getProgress_end() + "秒";
    }

    /**
     * Both lists are marked because only one of them holds items for a given collection.
     */
    private void markPlaying(int position) {
        for (VideoItemViewModel item : videoItems) {
            item.playing.set(item.bean.getPosition() == position);
        }
        for (VarietyItemViewModel item : varietyItems) {
            item.selected.set(item.bean.getPosition() == position);
        }
    }

    private void play() {
        // Before the first detail arrives, videos is empty, so events that reach play early do
        // nothing.
        if (position < 0 || position >= videos.size()) {
            return;
        }
        VideoBean bean = videos.get(position);
        List<M3U8JsonEntry> lines = playLines();
        playTitle.set("正在播放：" + bean.getTitle());
        // With two lines and lineIndex 0 the first line's URL is posted; with lineIndex 3, or with
        // no lines, the episode's vod_url is posted.
        playUrlEvent.setValue(lineIndex < lines.size() ? lines.get(lineIndex).getUrl() : bean.getVod_url());
    }

    private <T> Disposable request(Single<BaseResponse<T>> call, Consumer<T> onResult) {
        Disposable disposable = call.compose(SingleSchedulerUtil::ioToMain).compose(SingleSchedulerUtil::mapErrors).subscribe(response -> {
            dismissDialog();
            // A response that is not OK, or is OK with a null result, shows the server's message
            // instead of calling onResult.
            if (response.isOk() && response.getResult() != null) {
                onResult.accept(response.getResult());
            } else {
                ToastUtils.showShort(response.getMessage());
            }
        }, e -> {
            dismissDialog();
            ToastUtils.showShort("网络不可用，请检查网络");
        });
        // The disposable joins the ViewModel's subscriptions so it is disposed with it, and is
        // returned so that selectExtra can cancel it early.
        addSubscribe(disposable);
        return disposable;
    }

    /**
     * Returns a fresh mutable map, so callers can add more parameters.
     */
    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Null becomes an empty list, so loops and sizes need no null check.
     */
    private static <T> List<T> listOf(List<T> list) {
        return list != null ? list : new ArrayList<>();
    }
}
