package com.ys.resemble.ui.homecontent;

import com.ys.resemble.entity.HomeMultipleVideoEntry;

import me.goldze.mvvmhabit.base.OooO;
import me.goldze.mvvmhabit.binding.command.OooO00o;

public class HomeMultipleVideoItemViewModel extends OooO<HomeContentMultipleListViewModel> {

    public HomeMultipleVideoEntry entity;

    public OooO00o itemClick;

    /**
     * Passes null to super, and entity and itemClick start null until assigned.
     */
    protected HomeMultipleVideoItemViewModel() {
        super(null);
    }
}
