/*
 * initData first wires the ad, feedback and full-screen joins, then gives each of the three lists
 * its own adapter fed by the view model's binding and items. It hooks the toolbar buttons to their
 * popups and finally asks the view model to load the video. The view model answers through live
 * events: playUrlEvent carries each episode's URL, which is kept in heldUrl and reaches the player
 * only while the play gate is hidden. Rewarded-ad results arrive on RxBus and either lift the gate
 * and replay heldUrl or bind a gate ad again. The free-play counters live in AppPrefs and the
 * per-source ad counts live in AdNumShowDao.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.moqi.sdk.manager.MQRewardProperty;
import com.moqi.sdk.manager.MQRewardVideoLoader;
import com.od.player.DataSourceProvider;
import com.od.player2.NotchScreenUtil;
import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivityVideoPlayDetailBinding;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.event.AdCloseEvent;
import com.ys.resemble.event.AdLimitEvent;
import com.ys.resemble.event.AdPlayResultEvent;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.AppUtil;
import com.ys.resemble.util.RewardVideoAdHelper;
import com.ys.resemble.util.adset.ADSetRewardCacheVideoAd;
import com.ys.resemble.util.csjads.CsjRewardVideoAd;
import com.ys.resemble.util.gdtads.GdtRewardVideoLoader;
import com.ys.resemble.widgets.dialog.ClingDevicePopup;
import com.ys.resemble.widgets.dialog.EpisodePopupWindow;
import com.ys.resemble.widgets.dialog.FeedbackOncePopup;
import com.ys.resemble.widgets.dialog.ShortVideoSetNumPopup;
import com.ys.resemble.widgets.dialog.SkipSettingPopup;
import com.ys.resemble.widgets.dialog.VarietyDownloadPopup;
import com.ys.resemble.widgets.dialog.VideoDownloadPopup;
import com.ys.resemble.widgets.dialog.VarietySetNumPopup;
import com.ys.resemble.widgets.dialog.VideoFreeAdPopup;
import com.ys.resemble.widgets.dialog.VideoLandSelectorPopup;
import com.ys.resemble.widgets.dialog.VideoUpdateAdPopup;

import java.util.List;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.bus.RxBus;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * The video detail page (extras "id", the video, and "position", the episode to play).
 */
public class VideoPlayDetailActivity extends BaseActivity<ActivityVideoPlayDetailBinding, VideoPlayDetailViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_video_play_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Created with the activity on the main thread, so whatever the gate-ad helpers post to it
     * runs there; every helper call shares it.
     */
    private final Handler adHandler = new Handler();
    /**
     * Kept so onDestroy can drop the RxBus subscription; without that, the bus would keep calling
     * into a destroyed page.
     */
    private Disposable adEvents;
    /**
     * The last URL the view model offered; while the gate is up it waits here until a close event
     * replays it.
     */
    private String heldUrl;
    /**
     * Tracks the toggle because the window flags are never read back; it starts false, meaning
     * windowed.
     */
    private boolean fullScreen;

    /**
     * The ads, feedback prompt, full screen and player data source joined to this page. Once the free
     * plays (max_view_num) are used up, the play gate holds the episode back until a rewarded close
     * (its own ad, or the free-ad popup's); a failed gate ad gives way to the next one.
     */
    private void initJoins() {
        // Installed in initJoins, which initData runs before loadDetail, so the provider is in
        // place before any URL is requested.
        binding.playerView.setDataSourceListener(new DataSourceProvider(this, null));
        binding.tvFreeAd.setOnClickListener(v -> new VideoFreeAdPopup(this, this).showAsDropDown(binding.playerView));
        // The urge popup receives the video id and the episode position as they stand at the
        // moment of the tap.
        binding.tvUrge.setOnClickListener(v -> new VideoUpdateAdPopup(this, this, viewModel.videoId, viewModel.position).showAsDropDown(binding.playerView));
        binding.tvFeedback.setOnClickListener(v -> new FeedbackOncePopup(this).showAsDropDown(binding.playerView));
        binding.tvFullScreen.setOnClickListener(v -> {
            // Each tap flips the flag, and the cutout mode, the window flag and the button label
            // all follow it, which keeps the three in step.
            fullScreen = !fullScreen;
            NotchScreenUtil.setLayoutInDisplayCutout(this, fullScreen);
            // setFlags with the FULLSCREEN mask sets the flag when the value equals the mask and
            // clears it when the value is 0.
            getWindow().setFlags(fullScreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            binding.tvFullScreen.setText(fullScreen ? R.string.detail_exit_full_screen : R.string.detail_full_screen);
        });
        // Listens to every RxBus event and picks out the types it knows by instanceof; all other
        // events are ignored.
        adEvents = RxBus.getDefault().toObservable(Object.class).subscribe(event -> {
            // && binds tighter than ||, so any close event counts, while a play result counts only
            // when it succeeded.
            if (event instanceof AdCloseEvent || event instanceof AdPlayResultEvent && ((AdPlayResultEvent) event).isSuccess()) {
                binding.llPlayGate.setVisibility(View.GONE);
                // heldUrl is null when no episode URL has come yet; in that case the gate just
                // hides and the next URL plays directly.
                if (heldUrl != null) {
                    // Posting the held URL again reruns the playUrlEvent observer, which now finds
                    // the gate hidden and plays it.
                    viewModel.playUrlEvent.setValue(heldUrl);
                }
            } else if (event instanceof AdPlayResultEvent) {
                // The gate stays up, and bindPlayGateAd picks an ad again.
                bindPlayGateAd();
            } else if (event instanceof AdLimitEvent) {
                // A limit event offers the free-ad popup and leaves the gate as it is.
                new VideoFreeAdPopup(this, this).showAsDropDown(binding.playerView);
            }
        });
        // A max of 0 or less means no limit. For example, with a max of 3 and 3 plays counted the
        // gate shows, while with 2 counted this open is allowed and the count becomes 3.
        if (AppPrefs.getMaxViewNum() > 0 && AppPrefs.getPlayViewNum() >= AppPrefs.getMaxViewNum()) {
            binding.llPlayGate.setVisibility(View.VISIBLE);
            bindPlayGateAd();
        } else {
            // Counted once per page open and only when the page is not gated, never once per
            // episode.
            AppPrefs.setPlayViewNum(AppPrefs.getPlayViewNum() + 1);
        }
    }

    /** Binds the gate's button to the next ad of position 4 after the stored one, passing capped ones (counters CSJ 7, GDT 8, MQ 29, ADSet 102). */
    private void bindPlayGateAd() {
        // A null list is treated as empty, so the loop never runs and nothing is bound.
        List<AdInfoDetailEntry> ads = AppApplication.adInfo.getAd_position_4();
        int size = ads == null ? 0 : ads.size();
        // Starts after the index stored in counter 23 and wraps to 0 at or past the end. For
        // example, with 3 ads and a stored 1 it tries 2, then 0, then 1, and a stored 2 or more
        // starts at 0.
        int first = AdNumShowDao.getInstance().getNum(23) >= size - 1 ? 0 : AdNumShowDao.getInstance().getNum(23) + 1;
        for (int i = 0; i < size; i++) {
            // The modulo wraps the walk, so each ad is tried at most once per call.
            int index = (first + i) % size;
            AdInfoDetailEntry ad = ads.get(index);
            int source = ad.getAd_source_id();
            // Any source other than 1, 2 or 4 falls to counter 102.
            int counter = source == 1 ? 7 : source == 2 ? 8 : source == 4 ? 29 : 102;
            // Concatenating with "" gives the String form the ad loaders take.
            String id = ad.getSdk_ad_id() + "";
            // num is the ad's cap: 0 or less means uncapped, and otherwise the ad is passed over
            // once its source counter reaches the cap. For example, num 5 with counter 5 skips the
            // ad, while counter 4 plays it.
            if (ad.getNum() > 0 && ad.getNum() <= AdNumShowDao.getInstance().getNum(counter)) {
                continue;
            } else if (source == 1) {
                // All four helpers take the same arguments apart from the loader: the ad, this
                // page, the player view, the video id, the episode position, the shared handler
                // and the ad's index in the list.
                RewardVideoAdHelper.playCenterCsjAd(false, new CsjRewardVideoAd(this, id), ad, this, binding.playerView, viewModel.videoId, viewModel.position, null, adHandler, index);
            } else if (source == 2) {
                RewardVideoAdHelper.playCenterGdtAd(false, new GdtRewardVideoLoader(this, id), ad, this, binding.playerView, viewModel.videoId, viewModel.position, null, adHandler, index);
            } else if (source == 4) {
                // The MQ loader is given a property with the user id set before it is built.
                MQRewardProperty property = new MQRewardProperty();
                property.setUserID(AppUtil.getUserId(this));
                RewardVideoAdHelper.playCenterMoqiAd(false, new MQRewardVideoLoader(this, id, property), ad, this, binding.playerView, viewModel.videoId, viewModel.position, null, adHandler, index);
            } else if (source == 5 && AppPrefs.getLoadAdShow() == 1) {
                RewardVideoAdHelper.playCenterCachedAdSetAd(false, new ADSetRewardCacheVideoAd(this, id), ad, this, binding.playerView, viewModel.videoId, viewModel.position, null, adHandler, index);
            } else {
                // Sources not handled here are passed over just like capped ones.
                continue;
            }
            // One started ad ends the walk; if every ad is passed over, the method returns with
            // nothing bound.
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // initJoins creates this subscription in initData, so onDestroy expects initData to have
        // run.
        adEvents.dispose();
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // The joins go first, so the data-source provider and the bus listener are in place before
        // loadDetail starts.
        initJoins();
        // Each list gets its own adapter subclass, then the view model's item binding and items;
        // the raw BindingRecyclerViewAdapter type is why the method suppresses unchecked warnings.
        BindingRecyclerViewAdapter tvAdapter = new TvAndComicAdapter(this);
        tvAdapter.setItemBinding(viewModel.videoBinding);
        tvAdapter.setItems(viewModel.videoItems);
        binding.rvEpisode.setAdapter(tvAdapter);
        BindingRecyclerViewAdapter varietyAdapter = new VarietyAdapter(this);
        varietyAdapter.setItemBinding(viewModel.varietyBinding);
        varietyAdapter.setItems(viewModel.varietyItems);
        binding.rvVariety.setAdapter(varietyAdapter);
        BindingRecyclerViewAdapter commentAdapter = new CommentListAdapter(this);
        commentAdapter.setItemBinding(viewModel.commentBinding);
        commentAdapter.setItems(viewModel.commentItems);
        binding.rvComment.setAdapter(commentAdapter);
        binding.tvEpisodes.setOnClickListener(v -> showEpisodePopup());
        // The popup is keyed by the current videoId, so a skip setting applies to this video.
        binding.tvSkip.setOnClickListener(v -> new SkipSettingPopup(this, this, viewModel.videoId).showAtLocation(binding.getRoot(), Gravity.END, 0, 0));
        // The lines and lineIndex are read at tap time, so the popup sees the current state.
        binding.tvLine.setOnClickListener(v -> new VideoLandSelectorPopup(this, viewModel.playLines(), viewModel.lineIndex, binding.tvLine).showAtLocation(binding.getRoot(), Gravity.END, 0, 0));
        binding.tvCast.setOnClickListener(v -> {
            ClingDevicePopup popup = new ClingDevicePopup(this, this);
            // The chosen device's friendly name is shown in castText after a fixed prefix.
            popup.setClickDeviceInfo(device -> viewModel.castText.set("投屏：" + device.getDetails().getFriendlyName()));
            popup.showAtLocation(binding.getRoot(), Gravity.END, 0, 0);
        });
        binding.tvVideoDownload.setOnClickListener(v -> showDownloadPopup());
        // Missing extras default to video 0 and episode 0.
        viewModel.loadDetail(getIntent().getIntExtra("id", 0), getIntent().getIntExtra("position", 0));
    }

    @Override
    public void initViewObservable() {
        viewModel.playUrlEvent.observe(this, url -> {
            // Stored before the gate check, so a later close event can replay it.
            heldUrl = url;
            if (binding.llPlayGate.getVisibility() == View.VISIBLE) {
                // While the gate is up, the URL waits in heldUrl and nothing plays.
                return;
            }
            binding.playerView.setPlayUri(url);
            // With a saved skip setting, every newly played URL seeks past the head; for example,
            // a head of 90 seeks to 90000.
            if (viewModel.skipEntry != null) {
                binding.playerView.seekTo(viewModel.skipEntry.getProgress_head() * 1000L);
            }
        });
        viewModel.openLinkEvent.observe(this, url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        // This event's value is ignored and the page always re-shows viewModel.entity, while
        // collectionDetailEvent passes its own value to showCollection.
        viewModel.collectionChangedEvent.observe(this, v -> viewModel.showCollection(viewModel.entity));
        viewModel.collectionDetailEvent.observe(this, viewModel::showCollection);
        viewModel.replyCommentEvent.observe(this, event -> {
            // The target is kept on the view model, and the hint is built from the entry's user
            // nickname after a fixed prefix, so the event must carry an entry with user info.
            viewModel.replyTarget = event;
            viewModel.replyHint.set("回复 " + event.getEntry().getUser_info().getNickname());
            viewModel.replyVisible.set(true);
            // Focus moves to the reply field so typing can start at once.
            binding.etReply.requestFocus();
        });
        viewModel.showReplyPopEvent.observe(this, anchor -> {
            // A new one-item popup is built each time the event fires and is anchored under the
            // view the event carries.
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setTextColor(getResources().getColor(R.color.white));
            delete.setPadding(30, 15, 30, 15);
            // The true argument makes the popup focusable, and together with the background set
            // next, a touch outside it dismisses it.
            PopupWindow popup = new PopupWindow(delete, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(getResources().getDrawable(R.color.popupwindow_background1));
            delete.setOnClickListener(v -> {
                popup.dismiss();
                viewModel.deleteReply();
            });
            popup.showAsDropDown(anchor);
        });
    }

    /** The picker for the video's kind: collections or tv/comic, variety, else short drama. */
    private void showEpisodePopup() {
        // Nothing opens until the detail has loaded entity.
        if (viewModel.entity == null) {
            return;
        }
        int type = viewModel.entity.getType_pid();
        // Extra collection entries take precedence over the type, so any video with extras gets
        // the episode window; types 1, 2 and 4 get it too, type 3 gets the variety picker, and any
        // other type gets the short-video picker.
        if (!viewModel.extraList.isEmpty() || type == 1 || type == 2 || type == 4) {
            new EpisodePopupWindow(this, viewModel, viewModel.entity, viewModel.videos, viewModel.position, viewModel.extraList, viewModel.otherEntity).showAsDropDown(binding.playerView);
        } else if (type == 3) {
            // The variety picker takes the type and the video id as Strings.
            new VarietySetNumPopup(this, viewModel.videos, String.valueOf(type), String.valueOf(viewModel.videoId), viewModel.position).showAsDropDown(binding.playerView);
        } else {
            new ShortVideoSetNumPopup(this, viewModel.videos, viewModel.position, viewModel.entity).showAsDropDown(binding.playerView);
        }
    }

    /** The download sheet: the movie's, or the episodes' for the other kinds. */
    private void showDownloadPopup() {
        if (viewModel.entity == null) {
            return;
        }
        // Type 1 uses the single-video sheet, and every other type gets the episode sheet, which
        // also receives the current position.
        if (viewModel.entity.getType_pid() == 1) {
            new VideoDownloadPopup(this, this, viewModel.videos, viewModel.entity, viewModel).showAsDropDown(binding.playerView);
        } else {
            new VarietyDownloadPopup(this, this, viewModel.videos, String.valueOf(viewModel.entity.getType_pid()), viewModel.position, viewModel.entity, viewModel).showAsDropDown(binding.playerView);
        }
    }
}
