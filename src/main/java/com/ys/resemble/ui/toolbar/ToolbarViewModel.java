/*
 * Base for page view models with a title bar: subclasses such as FeedBackViewModel set titleText
 * in their constructor, and backOnClick calls the base finish to close the page.
 */
package com.ys.resemble.ui.toolbar;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * A page view model with a title bar: its title and a back button that closes the page.
 */
public class ToolbarViewModel<M> extends BaseViewModel<M> {
    public ObservableField<String> titleText = new ObservableField<>("");
    public BindingCommand backOnClick = new BindingCommand<>(this::finish);

    public ToolbarViewModel(@NonNull Application application, M model) {
        super(application, model);
    }
}
