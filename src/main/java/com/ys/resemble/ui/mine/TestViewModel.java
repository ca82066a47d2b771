/*
 * Holds one row per domain in AppApplication.apiConf for the test page. The list is filled once,
 * when the model is built.
 */
package com.ys.resemble.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.app.AppApplication;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The test page: one row per API domain the server gave at the device init.
 */
public class TestViewModel extends BaseViewModel {
    public ObservableList<TestItemViewModel> items = new ObservableArrayList<>();
    public ItemBinding<TestItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_test);

    public TestViewModel(@NonNull Application application) {
        super(application, null);
        // A null apiConf leaves the list empty. Domains set later do not appear until the model is
        // rebuilt.
        if (AppApplication.apiConf != null) {
            for (String domain : AppApplication.apiConf) {
                items.add(new TestItemViewModel(this, domain));
            }
        }
    }
}
