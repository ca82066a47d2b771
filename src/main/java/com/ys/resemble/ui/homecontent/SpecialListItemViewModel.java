/*
 * Builds one topic card in the special-list row. The card's index picks one of four background
 * drawables, and a tap opens that block's topic in SpecialDetailNewActivity.
 */
package com.ys.resemble.ui.homecontent;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.refert.R;
import com.ys.resemble.entity.BlockListEntry;
import com.ys.resemble.ui.channelcontent.SpecialDetailNewActivity;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SpecialListItemViewModel extends ItemViewModel<HomeContentMultipleListViewModel> {
    public BlockListEntry entry;
    public Drawable background;
    public int position;

    public SpecialListItemViewModel(@NonNull HomeContentMultipleListViewModel viewModel, BlockListEntry entry, int moduleId, int index) {
        super(viewModel);
        this.entry = entry;
        this.position = index;
        // Backgrounds cycle every four cards. Index 0 gives item1, index 5 gives 5 % 4 = 1 and so
        // item2, and index 7 gives item4. A negative index yields a negative remainder, matches no
        // branch and leaves background null.
        if (index % 4 == 0) {
            background = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.bg_home_special_list_item1);
        } else if (index % 4 == 1) {
            background = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.bg_home_special_list_item2);
        } else if (index % 4 == 2) {
            background = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.bg_home_special_list_item3);
        } else if (index % 4 == 3) {
            background = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.bg_home_special_list_item4);
        }
    }

    public BindingCommand itemClick = new BindingCommand(this::onItemClick);

    // 打开专题
    private void onItemClick() {
        Bundle bundle = new Bundle();
        // Uses this block's own topic id, so each card opens its own topic.
        bundle.putInt("id", entry.getTopic_id());
        viewModel.startActivity(SpecialDetailNewActivity.class, bundle);
    }
}
