/*
 * Binds the test page's layout to TestViewModel, which the base activity creates.
 */
package com.ys.resemble.ui.mine;

import android.os.Bundle;

import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivityTestBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * The test page.
 */
public class TestActivity extends BaseActivity<ActivityTestBinding, TestViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_test;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
