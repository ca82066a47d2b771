package com.ys.resemble.ui.homecontent.videosearch;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * An episode-number item. It passes null as its parent, so viewModel is null inside it.
 */
public class SetNumItemViewModel extends ItemViewModel<HomeContentSearchListViewModel> {
    public BindingCommand clickCommand;
    protected SetNumItemViewModel() {
        super(null);
    }

}
