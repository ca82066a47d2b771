package com.ys.resemble.ui.homecontent;

import androidx.databinding.ObservableList;

import me.goldze.mvvmhabit.base.OooO;
import me.goldze.mvvmhabit.binding.command.OooO00o;
import me.tatarka.bindingcollectionadapter2.OooO0OO;

public class CategoryTitleSectionViewModel extends OooO<HomeContentMultipleListViewModel> {

    public OooO00o titleCommand;
    public ObservableList<HomeContentTitleItemViewModel> titleItems;
    public OooO0OO<HomeContentTitleItemViewModel> itemBinding;

    /**
     * Passes null to super, and titleCommand, titleItems and itemBinding all start null.
     */
    protected CategoryTitleSectionViewModel() {
        super(null);
    }
}
