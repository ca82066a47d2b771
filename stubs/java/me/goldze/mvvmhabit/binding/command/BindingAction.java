// Stand-in for the MVVMHabit library's BindingAction (not served by any registry here).
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
