/*
 * Maps one video of a recommend block to cell text and a badge and posts it on click.
 * RecommendBlockItem creates one per video of its first block and hands it the block's module id,
 * which is kept in position. The constructor sets a score or episode text from the type id and a
 * badge from the icon type. A click writes the stored module id onto the entity before it goes to
 * viewModel.videoClickEvent.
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
public class RecommendVideoSimpleItem extends ItemViewModel<HomeRecommendMultipleListViewModel> {
    /**
     * 视频评分
     */
    public ObservableField<SpannableString> titleText = new ObservableField<>();
    /**
     * 视频副标题
     */
    public ObservableField<String> subtitleText = new ObservableField<>();

    public Drawable icon;
    /**
     * 视频实体
     */
    public RecommandVideosEntity videoEntity;

    /**
     * Holds the module id passed to the constructor, not an index.
     */
    public int position;

    //点击命令
    public BindingCommand clickCommand = new BindingCommand(() -> {
        onItemClick();
    });

    /**
     * moduleId is the enclosing block's module id, and each click writes it onto the entity
     * as its module id.
     */
    public RecommendVideoSimpleItem(@NonNull HomeRecommendMultipleListViewModel viewModel, RecommandVideosEntity videoEntity,int moduleId) {
        super(viewModel);
        this.videoEntity = videoEntity;
        this.position = moduleId;
        // Type 1 shows only a score, and only when StringUtils.isEmpty returns false for it. Types 2
        // and 4 show "N集全" or "更新至N集".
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
            // Types other than 1, 2 and 4 show the collection title converted to a String.
            subtitleText.set("" + videoEntity.getCollection_new_title());
        }

        // Icon types other than 1 and 2 leave icon null.
        if (videoEntity.getIcon_type() == 1) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_hot_play);
        } else if (videoEntity.getIcon_type() == 2) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_high_score);
        }
    }

    private void onItemClick() {
        // Every click on any cell of one block therefore writes the same module id.
        videoEntity.setModule_id(position);
        viewModel.videoClickEvent.setValue(videoEntity);
    }
}
