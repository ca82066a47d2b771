/*
 * Builds a detail-style list row for one RecommandVideosEntity. The constructor derives a badge
 * from getIcon_type, an actor label with a per-category drawable and score or episode text from
 * getType_pid, and a remarks flag. displayStyle is stored as multiType. A click posts the entity
 * to the shared viewModel.videoClickEvent.
 */
package com.ys.resemble.ui.homecontent.recommend;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.refert.R;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.util.AppUtil;
import com.ys.resemble.util.VideoLabelUtil;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;

/**
 * 带演员标签的推荐视频单项
 */
public class RecommendVideoDetailItem extends MultiItemViewModel<HomeRecommendMultipleListViewModel> {
    /**
     * 视频实体
     */
    public RecommandVideosEntity videoEntity;
    /**
     * 演员标签
     */
    public ObservableField<SpannableString> actorLabel = new ObservableField<>();
    /**
     * 视频评分
     */
    public ObservableField<SpannableString> scoreText = new ObservableField<>();
    /**
     * 视频副标题
     */
    public ObservableField<String> subtitleText = new ObservableField<>();
    /**
     * 是否有备注
     */
    public ObservableField<Boolean> hasRemarks = new ObservableField<>();
    /**
     * 视频图标
     */
    public Drawable icon;
    //点击命令
    public BindingCommand clickCommand = new BindingCommand(() -> {
        onItemClick();
    });

    public RecommendVideoDetailItem(@NonNull HomeRecommendMultipleListViewModel viewModel, RecommandVideosEntity videoEntity, String displayStyle) {
        super(viewModel);
        this.videoEntity = videoEntity;
        multiType = displayStyle;
        // Icon types other than 1 and 2 leave icon null.
        if (videoEntity.getIcon_type() == 1) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_hot_play);
        } else if (videoEntity.getIcon_type() == 2) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_high_score);
        }

        // Types 1, 2, 4 and 3 each get a label built by VideoLabelUtil from the actor string and a
        // category drawable; any other type leaves actorLabel null.
        if (videoEntity.getType_pid() == 1) {
            //如果是电影
            actorLabel.set(VideoLabelUtil.createLabel(viewModel.getApplication(), videoEntity.getVod_actor(), R.drawable.ic_video_movie));
        } else if (videoEntity.getType_pid() == 2) {
            //如果是电视剧
            actorLabel.set(VideoLabelUtil.createLabel(viewModel.getApplication(), videoEntity.getVod_actor(), R.drawable.ic_video_tv));
        } else if (videoEntity.getType_pid() == 4) {
            //如果是动漫
            actorLabel.set(VideoLabelUtil.createLabel(viewModel.getApplication(), videoEntity.getVod_actor(), R.drawable.ic_video_comic));
        } else if (videoEntity.getType_pid() == 3) {
            //综艺
            actorLabel.set(VideoLabelUtil.createLabel(viewModel.getApplication(), videoEntity.getVod_actor(), R.drawable.ic_video_variety));
        }

        // Type 3 has an actor label above but falls to the else branch here, so it shows the
        // collection title instead of a score or episode count.
        if (videoEntity.getType_pid() == 1) {
            //如果是电影
            if (!StringUtils.isEmpty(videoEntity.getVod_douban_score())) {
                scoreText.set(AppUtil.formatScore(videoEntity.getVod_douban_score()));
            }
        } else if (videoEntity.getType_pid() == 2 || videoEntity.getType_pid() == 4) {
            //如果是电视剧和动漫(都展示集数)
            if (videoEntity.getVod_isend() == 1) {
                subtitleText.set(videoEntity.getVod_total() + "集全");
            } else {
                subtitleText.set("更新至" + videoEntity.getVod_serial() + "集");
            }
        } else {
            subtitleText.set("" + videoEntity.getCollection_new_title());
        }
        // hasRemarks is always set to true or false here, so it is never left null; it is true
        // exactly when StringUtils.isEmpty rejects getRemarks.
        if (StringUtils.isEmpty(videoEntity.getRemarks())) {
            //没有备注
            hasRemarks.set(false);
        } else {
            //有备注
            hasRemarks.set(true);
        }
    }

    private void onItemClick() {
        // Unlike the card, poster and simple items, this click posts the entity without changing
        // its module id.
        viewModel.videoClickEvent.setValue(videoEntity);
    }
}
