/*
 * Item view model base that hands ItemViewModel a null parent view model and exposes two binding
 * commands and a spanned content field for subclasses to fill.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import android.text.Spanned;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public  class BaseItemViewModel extends ItemViewModel<VideoPlayDetailViewModel>{
    public BindingCommand secondCommand;
    public BindingCommand firstCommand;
    public ObservableField<Spanned> contentSpanned;
    protected BaseItemViewModel() {
        super(null);
    }
}
