/*
 * Shows one hot-search entry with an icon chosen by its hot type, and on tap runs a search for the
 * entry's name through the parent SearchContentVideoViewModel.
 */
package com.ys.resemble.ui.homecontent.videosearch;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.refert.R;
import com.ys.resemble.entity.HotNewSearchEntry;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class HotSearchItemViewModel extends ItemViewModel<SearchContentVideoViewModel> {

    public BindingCommand clickCommand = new BindingCommand<>(this::onItemClick);
    public Drawable icon;
    public HotNewSearchEntry hotSearchEntry;

    public HotSearchItemViewModel(@NonNull SearchContentVideoViewModel viewModel, HotNewSearchEntry result) {
        super(viewModel);
        hotSearchEntry = result;
        // Types 1, 2 and 3 each map to one drawable; any other type leaves icon null.
        if (result.getHot_type() == 1) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_search_hot);
        }else if (result.getHot_type() == 2) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_search_new);
        }else if (result.getHot_type() == 3) {
            icon = ContextCompat.getDrawable(viewModel.getApplication(), R.drawable.ic_search_recommd);
        }
    }

    /**
     * The keyword is set before the command runs because submitSearch reads searchKeyword; a name
     * for which StringUtils.isEmpty is true makes submitSearch do nothing.
     */
    private void onItemClick(){
        viewModel.searchKeyword.set(hotSearchEntry.getName());
        viewModel.submitSearchCommand.execute();
    }
}
