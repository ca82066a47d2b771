// Stand-in for the MVVMHabit library's BindingConsumer (not served by any registry here).
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
