/*
 * Builds the avatar choice list from R.array.head_keys, passing each row the key that should start
 * checked. On save it stores the checked row's key through AppPrefs and closes the page.
 * MineActivity shows the new key when it resumes.
 */
package com.ys.resemble.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.util.AppPrefs;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The avatar choice: one row per avatar (R.array.head_keys), the stored one checked (else the
 * first); saving stores the checked one as the user's avatar.
 */
public class UpdateHeadViewModel extends BaseViewModel {
    public ObservableList<SelectableHeadItemViewModel> headItems = new ObservableArrayList<>();
    public ItemBinding<SelectableHeadItemViewModel> headItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_select_head);
    public BindingCommand saveCommand = new BindingCommand<>(this::save);

    public UpdateHeadViewModel(@NonNull Application application) {
        super(application, null);
        String[] keys = application.getResources().getStringArray(R.array.head_keys);
        // With nothing stored, the first key in the array starts checked, so the array must hold
        // at least one key. A stored key that is not in the array leaves no row checked.
        String checkedKey = StringUtils.isEmpty(AppPrefs.getUserHeadUrl()) ? keys[0] : AppPrefs.getUserHeadUrl();
        for (String key : keys) {
            headItems.add(new SelectableHeadItemViewModel(this, key, checkedKey));
        }
    }

    private void save() {
        // Every row is scanned, so if several rows were checked, the last one wins. With none
        // checked, nothing is stored, but the toast still shows and the page still closes.
        for (SelectableHeadItemViewModel item : headItems) {
            if (item.checked.get()) {
                AppPrefs.setUserHeadUrl(item.key);
            }
        }
        ToastUtils.showShort("头像已更换");
        finish();
    }
}
