// Stand-in for the MVVMHabit library's MultiItemViewModel (not served by any registry here).
package me.goldze.mvvmhabit.base;

/** A row of a list with several row types; multiType tells which layout it takes. */
public class MultiItemViewModel<VM extends BaseViewModel> extends ItemViewModel<VM> {
    protected Object multiType;

    public MultiItemViewModel(VM viewModel) {
        super(viewModel);
    }

    public Object getItemType() {
        return multiType;
    }
}
