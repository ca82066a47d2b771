/*
 * Declares the fields a recommend video cell exposes: entity, icon, title and subtitle fields and
 * a click command, all left unset here. The protected no-argument constructor gives the base
 * ItemViewModel a null view model.
 */
package com.ys.resemble.ui.homecontent.recommend;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import androidx.databinding.ObservableField;

import com.ys.resemble.entity.RecommandVideosEntity;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 推荐视频项
 */
public class RecommendVideoItemHolder extends ItemViewModel<HomeRecommendMultipleListViewModel> {
    /**
     * 视频实体
     */
    public RecommandVideosEntity videoEntity;
    /**
     * 视频图标
     */
    public Drawable icon;
    public ObservableField<SpannableString> titleText;
    public ObservableField<String> subtitleText;

    public BindingCommand clickCommand;

    protected RecommendVideoItemHolder() {
        super(null);
    }
}
