/*
 * Shows one suggestion word highlighted against the typed keyword, and on tap searches for that
 * word through the parent SearchContentVideoViewModel.
 */
package com.ys.resemble.ui.homecontent.videosearch;

import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ys.resemble.util.AppUtil;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SearchExtendItemViewModel extends ItemViewModel<SearchContentVideoViewModel> {
    public ObservableField<SpannableString> titleText = new ObservableField<>();
    public BindingCommand clickCommand = new BindingCommand<>(this::onItemClick);
    /**
     * Holds the suggestion text (the text argument), not the typed keyword, which only drives the
     * highlight.
     */
    public String keyword;
    public SearchExtendItemViewModel(@NonNull SearchContentVideoViewModel viewModel,
                                     String text,String searchKeyword) {
        super(viewModel);
        keyword = text;
        titleText.set(AppUtil.highlight(text,searchKeyword));
    }

    /**
     * searchKeyword is set first because submitSearch reads it when the command runs.
     */
    private void onItemClick(){
        viewModel.searchKeyword.set(keyword);
        viewModel.submitSearchCommand.execute();
    }
}
