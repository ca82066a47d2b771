/*
 * Holds a title and its click command for one title item. The creator assigns both, and the parent
 * view model is null.
 */
package com.ys.resemble.ui.homecontent;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class HomeContentTitleItemViewModel extends ItemViewModel<HomeContentMultipleListViewModel> {

    public BindingCommand clickCommand;
    public String title;

    protected HomeContentTitleItemViewModel() {
        super(null);
    }
}
