/*
 * Builds one category row on the home page from the first block of its entry. Each video becomes a
 * CategoryVideoItemViewModel in categoryItems, which all share one item layout. A tap on the row
 * opens the block's topic. The list is filled once, in the constructor.
 */
package com.ys.resemble.ui.homecontent;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.entity.HomeMultipleEntry;
import com.ys.resemble.ui.channelcontent.SpecialDetailNewActivity;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CategorySectionViewModel extends MultiItemViewModel<HomeContentMultipleListViewModel> {
    public HomeMultipleEntry entry;
    public ObservableList<CategoryVideoItemViewModel> categoryItems = new ObservableArrayList();
    /**
     * Every item, whatever its position, binds to the same category layout, with the item held in
     * the viewModel variable.
     */
    public ItemBinding<CategoryVideoItemViewModel> categoryItemBinding = ItemBinding.of((itemBinding, position, item) -> {
        itemBinding.set(BR.viewModel, R.layout.item_home_content_multiple_list_item_category);
    });

    public CategorySectionViewModel(@NonNull HomeContentMultipleListViewModel viewModel, HomeMultipleEntry entry, String title) {
        super(viewModel);
        this.entry = entry;
        multiType = title;
        // Only block 0 is read. A null or empty vod list leaves categoryItems empty.
        if (entry.getBlock_list().get(0).getVod_list() != null && entry.getBlock_list().get(0).getVod_list().size() > 0) {
            categoryItems.clear();
            for (int i = 0; i < entry.getBlock_list().get(0).getVod_list().size(); i++) {
                // Each item gets the entry's module id as its position argument.
                categoryItems.add(new CategoryVideoItemViewModel(viewModel, entry.getBlock_list().get(0).getVod_list().get(i), entry.getModule_id()));
            }
        }
    }

    public BindingCommand itemClick = new BindingCommand(this::openSpecialTopic);

    // 打开专题
    private void openSpecialTopic() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", entry.getBlock_list().get(0).getTopic_id());
        viewModel.startActivity(SpecialDetailNewActivity.class, bundle);
    }
}
