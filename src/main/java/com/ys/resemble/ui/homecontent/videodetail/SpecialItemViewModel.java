/*
 * Wraps one special-collection entry for a list row. It builds a count label once from vod_num
 * and, on tap, hands the whole entry to the parent view model's openSpecial.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ys.resemble.entity.SpecialListEnntry;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SpecialItemViewModel extends ItemViewModel<VideoPlayDetailViewModel> {
    public SpecialListEnntry entity;

    public ObservableField<String> countText = new ObservableField<>();

    public SpecialItemViewModel(@NonNull VideoPlayDetailViewModel viewModel, SpecialListEnntry entry) {
        super(viewModel);
        this.entity = entry;
        // Set only here, so later changes to the entry's vod_num do not reach the label.
        countText.set("共" + entry.getVod_num() + "部");
    }

    public BindingCommand clickCommand = new BindingCommand<>(() -> {
        viewModel.openSpecial(entity);
    });
}
