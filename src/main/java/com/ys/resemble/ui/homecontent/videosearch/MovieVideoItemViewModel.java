/*
 * Turns one RecommandVideosEntity into display text for a movie search result row, built once in
 * the constructor. Title, director and actor lines are highlighted against the keyword, region and
 * area/year are plain text, and the score is formatted by AppUtil.formatScore. clickCommand hands
 * the entity back to the parent HomeContentSearchListViewModel through playEvent.
 */
package com.ys.resemble.ui.homecontent.videosearch;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;

import com.refert.R;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.util.AppUtil;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;

public class MovieVideoItemViewModel extends MultiItemViewModel<HomeContentSearchListViewModel> {
    public ObservableField<SpannableString> titleSpan = new ObservableField<>();
    public ObservableField<String> category = new ObservableField<>("电影");
    public Drawable icon;
    public ObservableField<SpannableString> directorSpan = new ObservableField<>();
    public ObservableField<String> areaYearText = new ObservableField<>("");
    public ObservableField<String> regionText = new ObservableField<>("");
    public ObservableField<SpannableString> actorSpan = new ObservableField<>();
    public ObservableField<SpannableString> scoreSpan = new ObservableField<>();

    /**
     * This command calls onPlayClick, so a tap takes the playEvent path.
     */
    public BindingCommand clickCommand = new BindingCommand<>(this::onPlayClick);
    public RecommandVideosEntity entity;

    /**
     * The tag becomes multiType, the type key of this MultiItemViewModel. Director and actor fall
     * back to fixed "未知" text, while the title is highlighted with no empty check.
     */
    MovieVideoItemViewModel(@NonNull HomeContentSearchListViewModel viewModel,
                            RecommandVideosEntity entity,String tag,String keyword) {
        super(viewModel);
        this.multiType = tag;
        this.entity = entity;
        titleSpan.set(AppUtil.highlight(entity.getVod_name(),keyword));
        if (!StringUtils.isEmpty(entity.getVod_director())){
            directorSpan.set(AppUtil.highlight("导演：" + entity.getVod_director(),keyword));
        }else {
            directorSpan.set(new SpannableString("导演：未知"));
        }
        // A null area or year is written as "null" by string concatenation, even when regionText
        // falls back to "地区：未知".
        areaYearText.set(entity.getVod_area() + " · " + entity.getVod_year());
        // Region reads the same vod_area as areaYearText. When StringUtils.isEmpty is true, it falls
        // back to "地区：未知".
        if (!StringUtils.isEmpty(entity.getVod_area())){
            regionText.set("地区：" + entity.getVod_area());
        }else {
            regionText.set("地区：未知");
        }
        if (!StringUtils.isEmpty(entity.getVod_actor())){
            actorSpan.set(AppUtil.highlight("主演：" + entity.getVod_actor(),keyword));
        }else {
            actorSpan.set(new SpannableString("主演：未知"));
        }
        // icon_type 1 and 2 each pick a drawable from the application context; other values leave
        // icon null.
        if (entity.getIcon_type() == 1){
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_hot_play);
        }else if (entity.getIcon_type() == 2){
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_high_score);
        }
        // scoreSpan stays null when StringUtils.isEmpty is true for the score.
        if (!StringUtils.isEmpty(entity.getVod_douban_score())){
            scoreSpan.set(AppUtil.formatScore(entity.getVod_douban_score()));
        }
    }

    /**
     * setValue reaches playEvent observers at once and needs the main thread, which a binding
     * click provides.
     */
    private void onPlayClick() {
        viewModel.playEvent.setValue(entity);
    }
}
