/*
 * Holds one title string for a row backed by TestViewModel; it has no commands or observable
 * state.
 */
package com.ys.resemble.ui.mine;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.ItemViewModel;

public class TestItemViewModel extends ItemViewModel<TestViewModel> {

    public String title;

    public TestItemViewModel(@NonNull TestViewModel viewModel,String title) {
        super(viewModel);
        this.title = title;
    }
}
