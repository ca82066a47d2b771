/*
 * Wires the new-feedback layout to a FeedBackViewModel built with a fresh AppRepository, and hands
 * the int extra "flag" to that view model once it exists.
 */
package com.ys.resemble.ui.mine.feedback;

import android.os.Bundle;

import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivityFeedbackBinding;
import com.ys.resemble.data.AppRepository;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * The new-feedback page; the int extra "flag" tells where it was opened from.
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedBackViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public FeedBackViewModel initViewModel() {
        return new FeedBackViewModel(getApplication(), new AppRepository());
    }

    @Override
    public void initData() {
        // A missing extra sends flag 0; this runs before the user can press submit.
        viewModel.flag = getIntent().getIntExtra("flag", 0);
    }
}
