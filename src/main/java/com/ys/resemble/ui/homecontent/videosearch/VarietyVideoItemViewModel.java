/*
 * Turns one RecommandVideosEntity into display text for a variety-show search result row, built
 * once in the constructor. Title, director and actor are highlighted against the keyword, while
 * area/year, the collection title and the score are plain or formatted text. Three commands hand
 * the entity to the parent HomeContentSearchListViewModel through playEvent, detailEvent or
 * favoriteEvent, so the parent decides what each tap does.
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

public class VarietyVideoItemViewModel extends MultiItemViewModel<HomeContentSearchListViewModel> {
    public ObservableField<SpannableString> titleSpan = new ObservableField<>();
    public ObservableField<String> category = new ObservableField<>("综艺");
    public Drawable icon;
    public ObservableField<SpannableString> directorSpan = new ObservableField<>();
    public ObservableField<String> areaYearText = new ObservableField<>("");
    /**
     * regionText, placeholderText and remarkText keep their empty start values and scoreVisible
     * stays false; the constructor sets none of them.
     */
    public ObservableField<String> regionText = new ObservableField<>("");
    public ObservableField<SpannableString> actorSpan = new ObservableField<>();
    public ObservableField<String> placeholderText = new ObservableField<>("");
    public ObservableField<String> remarkText = new ObservableField<>("");
    public ObservableField<Boolean> scoreVisible = new ObservableField<>(false);
    public ObservableField<String> collectionTitle = new ObservableField<>();
    public ObservableField<SpannableString> scoreSpan = new ObservableField<>();

    public BindingCommand playCommand = new BindingCommand<>(this::onPlayClick);
    public BindingCommand detailCommand = new BindingCommand<>(this::onDetailClick);
    public BindingCommand favoriteCommand = new BindingCommand<>(this::onFavoriteClick);

    public RecommandVideosEntity entity;

    VarietyVideoItemViewModel(@NonNull HomeContentSearchListViewModel viewModel,
                                 RecommandVideosEntity entity, String tag,String keyword) {
        super(viewModel);
        // The tag becomes multiType, the type key of this MultiItemViewModel; each field is set
        // once here from entity.
        this.multiType = tag;
        this.entity = entity;
        titleSpan.set(AppUtil.highlight(entity.getVod_name(),keyword));
        // When StringUtils.isEmpty is true for the director, the fixed text "导演：未知" is shown with no
        // highlight.
        if (!StringUtils.isEmpty(entity.getVod_director())){
            directorSpan.set(AppUtil.highlight("导演：" + entity.getVod_director(),keyword));
        }else {
            directorSpan.set(new SpannableString("导演：未知"));
        }
        // Copied with no empty check, so a null collection title leaves the field null.
        collectionTitle.set(entity.getCollection_new_title());
        // A null area or year appears as "null" through string concatenation; area A and year B
        // give "A · B".
        areaYearText.set(entity.getVod_area() + " · " + entity.getVod_year());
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
     * Each of the three click handlers calls setValue, so it must run on the main thread, as
     * binding clicks do, and observers get the entity at once.
     */
    private void onPlayClick() {
        viewModel.playEvent.setValue(entity);
    }

    private void onDetailClick() {
        viewModel.detailEvent.setValue(entity);
    }

    private void onFavoriteClick() {
        viewModel.favoriteEvent.setValue(entity);
    }
}
