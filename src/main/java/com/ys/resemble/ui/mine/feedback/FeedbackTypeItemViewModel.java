/*
 * Models one choice in a list of feedback types that behaves as a single choice. Each item starts
 * from its entry's flag. Tapping an item selects it and clears the selected flag of every other
 * item in the shared siblings list.
 */
package com.ys.resemble.ui.mine.feedback;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.ys.resemble.entity.FeedbackTypeEntry;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FeedbackTypeItemViewModel extends ItemViewModel<FeedBackViewModel> {
    public ObservableField<Boolean> selected = new ObservableField<>(false);

    public BindingCommand selectCommand;

    public FeedbackTypeEntry typeEntry;

    public int position;

    /**
     * The same list holds this item, and position indexes into it.
     */
    public ObservableList<FeedbackTypeItemViewModel> siblings;

    public FeedbackTypeItemViewModel(@NonNull FeedBackViewModel viewModel, FeedbackTypeEntry entry, ObservableList<FeedbackTypeItemViewModel> models, int position) {
        super(viewModel);
        selectCommand = new BindingCommand(() -> {
            select();
        });
        typeEntry = entry;
        this.position = position;
        siblings = models;
        selected.set(entry.isFlag());
    }

    /**
     * Tapping an already selected item does nothing, so an item cannot be deselected this way.
     * position is compared with siblings indexes, so it must equal this item's index in that list.
     * The entry's flag is read only once, in the constructor.
     */
    private void select() {
        if (!selected.get()) {
            selected.set(true);
            for (int i = 0; i < siblings.size(); i++) {
                if (i != position) {
                    FeedbackTypeItemViewModel item = siblings.get(i);
                    item.selected.set(false);
                }
            }
        }
    }
}
