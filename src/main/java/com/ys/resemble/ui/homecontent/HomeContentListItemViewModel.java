package com.ys.resemble.ui.homecontent;

import androidx.annotation.NonNull;

import com.ys.resemble.entity.RecommandVideosEntity;

import me.goldze.mvvmhabit.base.OooO0o;
import me.goldze.mvvmhabit.binding.command.OooO00o;

public class HomeContentListItemViewModel extends OooO0o<HomeContentListViewModel> {

    /**
     * Field initializers, itemClick included, run before this body, so declaring entity below the
     * constructor changes nothing.
     */
    public HomeContentListItemViewModel(@NonNull HomeContentListViewModel viewModel, RecommandVideosEntity entity) {
        super(viewModel);
        this.entity = entity;
    }

    public RecommandVideosEntity entity;

    //条目的点击事件
    public OooO00o itemClick = new OooO00o(this::onItemClick);

    private void onItemClick() {
        // Passes the whole item, not just its entity.
        OooO00o.itemClickListener.onItemClick(this);
    }
}
