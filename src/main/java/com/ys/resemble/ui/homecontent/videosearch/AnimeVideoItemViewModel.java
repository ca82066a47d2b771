/*
 * Turns one RecommandVideosEntity into display text for an anime search result row, all built once
 * in the constructor. The title, director and actor lines are highlighted against the search
 * keyword, and the area/year and episode lines are plain strings. A tap on playCommand hands the
 * same entity back to the parent HomeContentSearchListViewModel through its playEvent.
 */
package com.ys.resemble.ui.homecontent.videosearch;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.util.AppUtil;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class AnimeVideoItemViewModel extends MultiItemViewModel<HomeContentSearchListViewModel> {
    public ObservableField<SpannableString> titleSpan = new ObservableField<>();
    public ObservableField<String> category = new ObservableField<>("动漫");
    public Drawable icon;
    public ObservableField<SpannableString> directorSpan = new ObservableField<>();
    public ObservableField<String> areaYearText = new ObservableField<>("");
    public ObservableField<String> placeholderText = new ObservableField<>("");
    public ObservableField<SpannableString> actorSpan = new ObservableField<>();
    public ObservableField<String> episodeText = new ObservableField<>();

    /**
     * setNumItems is shown through setNumItemBinding, which picks layout item_search_tv_set_num
     * and the BR.viewModel variable for every position, whatever the position or item.
     */
    public ObservableList<SetNumItemViewModel> setNumItems = new ObservableArrayList<>();
    public ItemBinding<SetNumItemViewModel> setNumItemBinding = ItemBinding.of((itemBinding, position, item) -> {
        itemBinding.set(BR.viewModel, R.layout.item_search_tv_set_num);
    });

    public BindingCommand playCommand = new BindingCommand<>(this::onPlayClick);

    public RecommandVideosEntity entity;

    /**
     * The tag is kept as multiType, the type key this MultiItemViewModel carries for its row.
     * Every field is set once here from entity, and nothing re-reads entity afterwards.
     */
    AnimeVideoItemViewModel(@NonNull HomeContentSearchListViewModel viewModel,
                              RecommandVideosEntity entity, String tag, String keyword) {
        super(viewModel);
        this.multiType = tag;
        this.entity = entity;
        titleSpan.set(AppUtil.highlight(entity.getVod_name(),keyword));
        // A director or actor for which StringUtils.isEmpty is true falls back to fixed "未知" text with
        // no highlight.
        if (!StringUtils.isEmpty(entity.getVod_director())){
            directorSpan.set(AppUtil.highlight("导演：" + entity.getVod_director(),keyword));
        }else {
            directorSpan.set(new SpannableString("导演：未知"));
        }
        // String concatenation writes "null" for a null area or year; area A and year B give "A ·
        // B".
        areaYearText.set(entity.getVod_area() + " · " + entity.getVod_year());
        if (!StringUtils.isEmpty(entity.getVod_actor())){
            actorSpan.set(AppUtil.highlight("主演：" + entity.getVod_actor(),keyword));
        }else {
            actorSpan.set(new SpannableString("主演：未知"));
        }
        // Only icon_type 1 and 2 pick a drawable, loaded from the application context; any other
        // value leaves icon null.
        if (entity.getIcon_type() == 1){
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_hot_play);
        }else if (entity.getIcon_type() == 2){
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_video_high_score);
        }

        // Only vod_isend equal to 1 counts as finished: with vod_total 24 the text is "24集全",
        // otherwise with vod_serial 10 it is "更新至10集".
        if (entity.getVod_isend() ==1){
            episodeText.set(entity.getVod_total() + "集全");
        }else {
            episodeText.set("更新至" + entity.getVod_serial() + "集");
        }
    }

    /**
     * setValue delivers the entity to playEvent observers at once and must run on the main thread,
     * as a binding click does.
     */
    private void onPlayClick() {
        viewModel.playEvent.setValue(entity);
    }

}
