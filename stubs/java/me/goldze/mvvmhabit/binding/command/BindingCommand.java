// Stand-in for the MVVMHabit library's BindingCommand (not served by any registry here).
package me.goldze.mvvmhabit.binding.command;

/** A command a layout binds to: a no-argument action or a one-argument consumer. */
public class BindingCommand<T> {
    private BindingAction execute;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> execute) {
        this.consumer = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    /** Hands the parameter to the consumer; a command built from an action runs the action. */
    public void execute(T parameter) {
        // The library's version checks a can-execute condition here and does not fall back to the
        // action.
        if (consumer != null) {
            consumer.call(parameter);
        } else {
            execute();
        }
    }
}
