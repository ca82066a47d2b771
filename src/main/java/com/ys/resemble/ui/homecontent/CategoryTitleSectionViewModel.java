/*
 * Holds a click command, title items and their item binding for a category title row. None of them
 * is assigned here, and the parent view model is passed as null, so the creator must set all
 * three.
 */
package com.ys.resemble.ui.homecontent;

import androidx.databinding.ObservableList;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CategoryTitleSectionViewModel extends MultiItemViewModel<HomeContentMultipleListViewModel> {

    public BindingCommand titleCommand;
    public ObservableList<HomeContentTitleItemViewModel> titleItems;
    public ItemBinding<HomeContentTitleItemViewModel> itemBinding;

    protected CategoryTitleSectionViewModel() {
        super(null);
    }
}
