/*
 * Holds a video entry and its click command for one multi-type list row. The creator assigns both,
 * and the parent view model is null.
 */
package com.ys.resemble.ui.homecontent;

import com.ys.resemble.entity.HomeMultipleVideoEntry;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class HomeMultipleVideoItemViewModel extends MultiItemViewModel<HomeContentMultipleListViewModel> {

    public HomeMultipleVideoEntry entity;

    public BindingCommand itemClick;

    protected HomeMultipleVideoItemViewModel() {
        super(null);
    }
}
