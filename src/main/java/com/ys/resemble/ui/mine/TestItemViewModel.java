package com.ys.resemble.ui.mine;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.OooO0o;

/**
 * Row model that holds only a title string.
 */
public class TestItemViewModel extends OooO0o<TestViewModel> {

    public String title;

    public TestItemViewModel(@NonNull TestViewModel viewModel,String t) {
        super(viewModel);
        title = t;
    }
}
