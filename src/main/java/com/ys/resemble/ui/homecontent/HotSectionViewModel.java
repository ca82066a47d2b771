/*
 * Builds the hot-videos row. Each video in the first block of the entry becomes a
 * HotVideoItemViewModel in hotItems, and all of them are shown through one shared item layout. The
 * list is built once in the constructor, and the title is stored as the inherited multiType.
 */
package com.ys.resemble.ui.homecontent;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.entity.HomeMultipleEntry;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HotSectionViewModel extends MultiItemViewModel<HomeContentMultipleListViewModel> {
    public HomeMultipleEntry entry;
    public ObservableList<HotVideoItemViewModel> hotItems = new ObservableArrayList();
    /**
     * Every position maps to the same hot item layout, bound to the viewModel variable.
     */
    public ItemBinding<HotVideoItemViewModel> hotItemBinding = ItemBinding.of((itemBinding, position, item) -> {
        itemBinding.set(BR.viewModel, R.layout.item_home_content_multiple_list_item_hot);
    });

    public HotSectionViewModel(@NonNull HomeContentMultipleListViewModel viewModel, HomeMultipleEntry entry, String title) {
        super(viewModel);
        this.entry = entry;
        multiType = title;
        // A null or empty block list or vod list leaves hotItems empty.
        if (entry.getBlock_list() != null && entry.getBlock_list().size() > 0 && entry.getBlock_list().get(0).getVod_list() != null && entry.getBlock_list().get(0).getVod_list().size() > 0) {
            hotItems.clear();
            for (int i = 0; i < entry.getBlock_list().get(0).getVod_list().size(); i++) {
                // Each item receives the entry's module id as its position argument.
                hotItems.add(new HotVideoItemViewModel(viewModel, entry.getBlock_list().get(0).getVod_list().get(i), entry.getModule_id()));
            }
        }
    }
}
