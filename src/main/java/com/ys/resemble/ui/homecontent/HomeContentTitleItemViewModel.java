package com.ys.resemble.ui.homecontent;

import me.goldze.mvvmhabit.base.OooO0o;
import me.goldze.mvvmhabit.binding.command.OooO00o;

public class HomeContentTitleItemViewModel extends OooO0o<HomeContentMultipleListViewModel> {

    public OooO00o clickCommand;
    public String title;

    /**
     * Passes null to super, and clickCommand and title start null.
     */
    protected HomeContentTitleItemViewModel() {
        super(null);
    }
}
