/*
 * Turns one recommended-video entity into the display fields of its card. type_pid chooses between
 * a formatted Douban score, an episode status label and a collection title, icon_type chooses a
 * badge drawable, and a tap asks the parent view model to open the video by id.
 */
package com.ys.resemble.ui.homecontent.videodetail;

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

public class RecommendVideoItemViewModel extends ItemViewModel<VideoPlayDetailViewModel> {
    public ObservableField<SpannableString> scoreText = new ObservableField<>();
    public ObservableField<String> statusText = new ObservableField<>();
    public RecommandVideosEntity entity;
    public Drawable iconDrawable;

    public RecommendVideoItemViewModel(@NonNull VideoPlayDetailViewModel viewModel, RecommandVideosEntity entry) {
        super(viewModel);
        this.entity = entry;
        // For type_pid 1 only scoreText can be set and statusText stays null; an empty score
        // leaves scoreText null as well.
        if (entity.getType_pid() == 1) {
            if (!StringUtils.isEmpty(entity.getVod_douban_score())) {
                scoreText.set(AppUtil.formatScore(entity.getVod_douban_score()));
            }
        } else if (entity.getType_pid() == 2 || entity.getType_pid() == 4) {
            if (entity.getVod_isend() == 1) {
                statusText.set(entity.getVod_total()  + "集全");
            } else {
                statusText.set("更新至" + entity.getVod_serial() + "集");
            }
        } else {
            // Prepending the empty string turns a null collection title into the text null instead
            // of leaving the field null.
            statusText.set("" + entity.getCollection_new_title());
        }

        // Any icon_type other than 1 or 2 leaves iconDrawable null.
        if (entry.getIcon_type() == 1) {//热播
            iconDrawable = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_hot_play);
        } else if (entry.getIcon_type() == 2) {//高分
            iconDrawable = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_high_score);
        }
    }

    public BindingCommand clickCommand = new BindingCommand<>(() -> {
        viewModel.openRecommendVideo(entity.getId());
    });
}
