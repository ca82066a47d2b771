// Stand-in for the MVVMHabit library's ItemViewModel (not served by any registry here).
package me.goldze.mvvmhabit.base;

/** A list row's view model; viewModel is the page view model that owns the list. */
public class ItemViewModel<VM extends BaseViewModel> {
    protected VM viewModel;

    public ItemViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
