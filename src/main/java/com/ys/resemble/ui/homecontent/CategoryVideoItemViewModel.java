/*
 * Prepares one video card in a category row and posts its video to the parent's videoClickEvent
 * when it is tapped. The score or subtitle and the badge icon are worked out once in the
 * constructor from the entity, and are not refreshed later.
 */
package com.ys.resemble.ui.homecontent;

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

public class CategoryVideoItemViewModel extends ItemViewModel<HomeContentMultipleListViewModel> {

    public ObservableField<SpannableString> scoreText = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public RecommandVideosEntity entity;
    public int position;
    public Drawable icon;

    public CategoryVideoItemViewModel(@NonNull HomeContentMultipleListViewModel viewModel, RecommandVideosEntity entity, int position) {
        super(viewModel);
        this.entity = entity;
        // CategorySectionViewModel fills position with the entry's module id, not with a list
        // index.
        this.position = position;
        // A type_pid of 1 can show only a score. A type_pid of 2 or 4 shows an episode subtitle.
        // Any other value shows collection_new_title.
        if (entity.getType_pid() == 1) {
            if (!StringUtils.isEmpty(entity.getVod_douban_score())) {
                scoreText.set(AppUtil.formatScore(entity.getVod_douban_score()));
            }
        } else if (entity.getType_pid() == 2 || entity.getType_pid() == 4) {
            // When vod_isend is 1, vod_total 24 gives 24集全. Otherwise vod_serial 8 gives 更新至8集.
            if (entity.getVod_isend() == 1) {
                subtitle.set(entity.getVod_total() + "集全");
            } else {
                subtitle.set("更新至" + entity.getVod_serial() + "集");
            }
        } else {
            subtitle.set(entity.getCollection_new_title() + "");
        }
        // An icon_type other than 1 or 2 leaves icon null.
        if (entity.getIcon_type() == 1) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_hot_play);
        } else if (entity.getIcon_type() == 2) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_high_score);
        }
    }

    public BindingCommand itemClick = new BindingCommand(this::onItemClick);

    // 列表项点击事件
    private void onItemClick() {
        // Writes position onto the entity as its module id before posting, so observers of
        // videoClickEvent find that value on the entity they receive.
        entity.setModule_id(position);
        viewModel.videoClickEvent.setValue(entity);
    }
}
