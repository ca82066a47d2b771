/*
 * Holds a title and a click command for one episode chip; the protected constructor passes null to
 * ItemViewModel, so viewModel is null.
 */
package com.ys.resemble.ui.homecontent.videosearch;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SetNumItemViewModel extends ItemViewModel<HomeContentSearchListViewModel> {
    public BindingCommand clickCommand;
    /** The episode's title, shown on the chip. */
    public String title;
    protected SetNumItemViewModel() {
        super(null);
    }

}
