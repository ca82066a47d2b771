package com.ys.resemble.ui.homecontent.videodetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.refert.R;
import com.refert.databinding.ActivityVideoPlayDetailBinding;
import com.ys.resemble.widgets.dialog.ClingDevicePopup;
import com.ys.resemble.widgets.dialog.EpisodePopupWindow;
import com.ys.resemble.widgets.dialog.ShortVideoSetNumPopup;
import com.ys.resemble.widgets.dialog.SkipSettingPopup;
import com.ys.resemble.widgets.dialog.VarietyDownloadPopup;
import com.ys.resemble.widgets.dialog.VideoDownloadPopup;
import com.ys.resemble.widgets.dialog.VarietySetNumPopup;
import com.ys.resemble.widgets.dialog.VideoLandSelectorPopup;

import me.goldze.mvvmhabit.base.BaseActivity;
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
        return 12;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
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
        binding.tvSkip.setOnClickListener(v -> new SkipSettingPopup(this, this, viewModel.videoId).showAtLocation(binding.getRoot(), Gravity.END, 0, 0));
        binding.tvLine.setOnClickListener(v -> new VideoLandSelectorPopup(this, viewModel.playLines(), viewModel.lineIndex, binding.tvLine).showAtLocation(binding.getRoot(), Gravity.END, 0, 0));
        binding.tvCast.setOnClickListener(v -> {
            ClingDevicePopup popup = new ClingDevicePopup(this, this);
            popup.setClickDeviceInfo(device -> viewModel.castText.set("投屏：" + device.getDetails().OooO0Oo()));
            popup.showAtLocation(binding.getRoot(), Gravity.END, 0, 0);
        });
        binding.tvVideoDownload.setOnClickListener(v -> showDownloadPopup());
        viewModel.loadDetail(getIntent().getIntExtra("id", 0), getIntent().getIntExtra("position", 0));
    }

    @Override
    public void initViewObservable() {
        viewModel.playUrlEvent.observe(this, url -> {
            binding.playerView.setPlayUri(url);
            if (viewModel.skipEntry != null) {
                binding.playerView.seekTo(viewModel.skipEntry.getProgress_head() * 1000L);
            }
        });
        viewModel.openLinkEvent.observe(this, url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        viewModel.collectionChangedEvent.observe(this, v -> viewModel.showCollection(viewModel.entity));
        viewModel.collectionDetailEvent.observe(this, viewModel::showCollection);
        viewModel.replyCommentEvent.observe(this, event -> {
            viewModel.replyTarget = event;
            viewModel.replyHint.set("回复 " + event.getEntry().getUser_info().getNickname());
            viewModel.replyVisible.set(true);
            binding.etReply.requestFocus();
        });
        viewModel.showReplyPopEvent.observe(this, anchor -> {
            TextView delete = new TextView(this);
            delete.setText("删除");
            delete.setTextColor(getResources().getColor(R.color.white));
            delete.setPadding(30, 15, 30, 15);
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
        if (viewModel.entity == null) {
            return;
        }
        int type = viewModel.entity.getType_pid();
        if (!viewModel.extraList.isEmpty() || type == 1 || type == 2 || type == 4) {
            new EpisodePopupWindow(this, viewModel, viewModel.entity, viewModel.videos, viewModel.position, viewModel.extraList, viewModel.otherEntity).showAsDropDown(binding.playerView);
        } else if (type == 3) {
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
        if (viewModel.entity.getType_pid() == 1) {
            new VideoDownloadPopup(this, this, viewModel.videos, viewModel.entity, viewModel).showAsDropDown(binding.playerView);
        } else {
            new VarietyDownloadPopup(this, this, viewModel.videos, String.valueOf(viewModel.entity.getType_pid()), viewModel.position, viewModel.entity, viewModel).showAsDropDown(binding.playerView);
        }
    }
}
