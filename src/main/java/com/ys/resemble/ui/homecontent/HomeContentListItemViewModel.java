/*
 * Wraps one video entity for a row in HomeContentListViewModel's list. A tap passes the whole item
 * to the parent's itemClickListener.
 */
package com.ys.resemble.ui.homecontent;

import androidx.annotation.NonNull;

import com.ys.resemble.entity.RecommandVideosEntity;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class HomeContentListItemViewModel extends ItemViewModel<HomeContentListViewModel> {

    public HomeContentListItemViewModel(@NonNull HomeContentListViewModel viewModel, RecommandVideosEntity entity) {
        super(viewModel);
        this.entity = entity;
    }

    public RecommandVideosEntity entity;

    //条目的点击事件
    public BindingCommand itemClick = new BindingCommand(this::onItemClick);

    private void onItemClick() {
        // The parent's itemClickListener must be set before the first tap reaches this line.
        viewModel.itemClickListener.onItemClick(this);
    }
}
