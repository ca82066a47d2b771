/*
 * Turns one RecommandVideosEntity into a list cell that may be a placeholder. A blank video name
 * marks the cell through emptyFlag; otherwise the constructor fills score or episode text and a
 * badge, as the other recommend items do. A click either stamps the cell's position onto the
 * entity as its module id and posts it to viewModel.videoClickEvent, or, for a nameless entry,
 * calls viewModel.onEmptyItemClick.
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

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;

/**
 * 推荐视频单项
 */
public class RecommendVideoItem extends ItemViewModel<HomeRecommendMultipleListViewModel> {
    /**
     * 视频实体
     */
    public RecommandVideosEntity videoEntity;
    /**
     * 视频评分
     */
    public ObservableField<SpannableString> titleText = new ObservableField<>();
    /**
     * 视频副标题
     */
    public ObservableField<String> subtitleText = new ObservableField<>();

    public Drawable icon;
    //视频名称为空时为 true
    public ObservableField<Boolean> emptyFlag = new ObservableField<>(false);
    public int position;
    //点击命令
    public BindingCommand clickCommand = new BindingCommand(() -> {
        onItemClick();
    });

    public RecommendVideoItem(@NonNull HomeRecommendMultipleListViewModel viewModel, RecommandVideosEntity videoEntity, int position) {
        super(viewModel);
        this.videoEntity = videoEntity;
        this.position = position;
        // When StringUtils.isEmpty accepts the name, only emptyFlag is set, and the text fields and
        // icon stay null.
        if (StringUtils.isEmpty(videoEntity.getVod_name())) {
            emptyFlag.set(true);
        } else {
            emptyFlag.set(false);

            // Type 1 fills titleText only when a score is present; types 2 and 4 show "24集全" for a
            // finished show with vod_total 24, or "更新至7集" while vod_serial is 7.
            if (videoEntity.getType_pid() == 1) {
                //如果是电影
                if (!StringUtils.isEmpty(videoEntity.getVod_douban_score())) {
                    titleText.set(AppUtil.formatScore(videoEntity.getVod_douban_score()));
                }
            } else if (videoEntity.getType_pid() == 2 || videoEntity.getType_pid() == 4) {
                //如果是电视剧和动漫(都展示集数)
                if (videoEntity.getVod_isend() == 1) {
                    subtitleText.set(videoEntity.getVod_total() + "集全");
                } else {
                    subtitleText.set("更新至" + videoEntity.getVod_serial() + "集");
                }
            } else {
                // Any other type shows the collection title converted to a String.
                subtitleText.set("" + videoEntity.getCollection_new_title());
            }

            // Icon types other than 1 and 2 leave icon null.
            if (videoEntity.getIcon_type() == 1) {
                icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_hot_play);
            } else if (videoEntity.getIcon_type() == 2) {
                icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_high_score);
            }
        }
    }

    private void onItemClick() {
        // The name is tested again at click time, so the branch follows the entity's current name
        // rather than the value of emptyFlag.
        if (!StringUtils.isEmpty(videoEntity.getVod_name())) {
            videoEntity.setModule_id(position);
            viewModel.videoClickEvent.setValue(videoEntity);
        } else {
            viewModel.onEmptyItemClick();
        }
    }
}
