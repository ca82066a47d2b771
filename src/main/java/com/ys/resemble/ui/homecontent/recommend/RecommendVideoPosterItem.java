/*
 * Maps one RecommandVideosEntity to poster-cell fields and posts it on click. The field names
 * differ from the sibling items: icon holds the formatted score, titleText holds the episode or
 * collection text, and subtitleText holds the badge drawable. A click stamps the poster's position
 * onto the entity as its module id before posting it to viewModel.videoClickEvent.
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
public class RecommendVideoPosterItem extends ItemViewModel<HomeRecommendMultipleListViewModel> {
    //视频实体
    public RecommandVideosEntity videoEntity;
    //视频评分
    public ObservableField<SpannableString> icon = new ObservableField<>();
    //视频副标题
    public ObservableField<String> titleText = new ObservableField<>();
    //视频图标
    public Drawable subtitleText;
    public int position;
    //点击命令
    public BindingCommand clickCommand = new BindingCommand(() -> {
        onItemClick();
    });

    public RecommendVideoPosterItem(@NonNull HomeRecommendMultipleListViewModel viewModel, RecommandVideosEntity videoEntity, int position) {
        super(viewModel);
        this.videoEntity = videoEntity;
        this.position = position;
        // Type 1 sets only icon, and only for a non-empty score; types 2 and 4 show e.g. "12集全"
        // when vod_isend is 1 and vod_total is 12, else "更新至5集" for vod_serial 5.
        if (videoEntity.getType_pid() == 1) {
            //如果是电影
            if (!StringUtils.isEmpty(videoEntity.getVod_douban_score())) {
                icon.set(AppUtil.formatScore(videoEntity.getVod_douban_score()));
            }
        } else if (videoEntity.getType_pid() == 2 || videoEntity.getType_pid() == 4) {
            //如果是电视剧和动漫(都展示集数)
            if (videoEntity.getVod_isend() == 1) {
                titleText.set(videoEntity.getVod_total() + "集全");
            } else {
                titleText.set("更新至" + videoEntity.getVod_serial() + "集");
            }
        } else {
            // Types other than 1, 2 and 4 show the collection title converted to a String.
            titleText.set("" + videoEntity.getCollection_new_title());
        }

        // Badge types other than 1 and 2 leave subtitleText null.
        if (videoEntity.getIcon_type() == 1) {
            subtitleText = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_hot_play);
        } else if (videoEntity.getIcon_type() == 2) {
            subtitleText = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_high_score);
        }
    }

    private void onItemClick() {
        // The entity is changed in place, so any later holder of it sees this position as its
        // module id.
        videoEntity.setModule_id(position);
        viewModel.videoClickEvent.setValue(videoEntity);
    }
}
