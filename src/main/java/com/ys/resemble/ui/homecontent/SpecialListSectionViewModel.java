/*
 * Turns a list of blocks into one special-list row. Each block becomes a SpecialListItemViewModel,
 * all bound through the same item layout, and the title is kept as the inherited multiType.
 */
package com.ys.resemble.ui.homecontent;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.entity.BlockListEntry;

import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SpecialListSectionViewModel extends MultiItemViewModel<HomeContentMultipleListViewModel> {
    public List<BlockListEntry> blockList;
    public ObservableList<SpecialListItemViewModel> specialItems = new ObservableArrayList();
    public ItemBinding<SpecialListItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        itemBinding.set(BR.viewModel, R.layout.item_home_content_multiple_list_item_special_list);
    });

    public SpecialListSectionViewModel(@NonNull HomeContentMultipleListViewModel viewModel, List<BlockListEntry> blockList, String title, int moduleId) {
        super(viewModel);
        multiType = title;
        this.blockList = blockList;
        // The loop index sets each card's position and so its background. A null blockList throws
        // here, and an empty one leaves specialItems empty.
        for (int i = 0; i < blockList.size(); i++) {
            specialItems.add(new SpecialListItemViewModel(viewModel, blockList.get(i), moduleId, i));
        }
    }
}
