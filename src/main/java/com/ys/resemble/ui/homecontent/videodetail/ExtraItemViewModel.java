/*
 * Row for one extra item. It shows the extra's name and, when tapped, asks the parent view model
 * to select the extra by the entry's own stored position, not by the constructor's position
 * argument.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ys.resemble.entity.ExtraListEntry;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ExtraItemViewModel extends ItemViewModel<VideoPlayDetailViewModel> {
    public ObservableField<String> extraName=new ObservableField<>();
    /**
     * Starts unchecked, and nothing in this class changes it.
     */
    public ObservableField<Boolean> checked=new ObservableField<>(false);
    public ExtraListEntry entry;
    public ExtraItemViewModel(@NonNull VideoPlayDetailViewModel viewModel, ExtraListEntry entry, int position) {
        super(viewModel);
        this.entry=entry;
        extraName.set(entry.getExtra_name());
    }

    public BindingCommand clickCommand=new BindingCommand<>(() -> {
        viewModel.selectExtra(entry.getPosition());
    });
}
