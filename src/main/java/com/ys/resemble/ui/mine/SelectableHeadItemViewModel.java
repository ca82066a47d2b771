/*
 * Lets one head item at a time be checked among the parent's headItems, matched by key. The
 * constructor pre-checks the item whose key equals checkedKey, and each click on another item
 * unchecks the rest.
 */
package com.ys.resemble.ui.mine;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SelectableHeadItemViewModel extends ItemViewModel<UpdateHeadViewModel> {

    public UpdateHeadViewModel viewModel;
    public String key;
    public ObservableField<Boolean> checked = new ObservableField<>(false);
    public BindingCommand clickCommand = new BindingCommand<>(this::selectExclusively);

    public SelectableHeadItemViewModel(@NonNull UpdateHeadViewModel viewModel, String key, String checkedKey) {
        super(viewModel);
        this.viewModel = viewModel;
        this.key = key;
        // key must be non-null. A null checkedKey just leaves the item unchecked.
        if (key.equals(checkedKey)) {
            checked.set(true);
        }
    }

    /**
     * 点击选定，同时取消其他头像选定
     */
    private void selectExclusively() {
        // Clicking the already checked item does nothing. The loop checks this item and unchecks
        // every item with a different key; another item with the same key is left unchanged.
        if (checked.get()) {
            return;
        }
        for (SelectableHeadItemViewModel itemViewModel : viewModel.headItems) {
            if (itemViewModel.key.equals(key)) {
                checked.set(true);
            } else {
                itemViewModel.checked.set(false);
            }
        }
    }
}
