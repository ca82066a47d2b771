/*
 * Binds the avatar choice layout to UpdateHeadViewModel, which the base activity creates.
 */
package com.ys.resemble.ui.mine;

import android.os.Bundle;

import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivityUpdateHeadBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * The avatar choice page.
 */
public class UpdateHeadActivity extends BaseActivity<ActivityUpdateHeadBinding, UpdateHeadViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_update_head;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }
}
