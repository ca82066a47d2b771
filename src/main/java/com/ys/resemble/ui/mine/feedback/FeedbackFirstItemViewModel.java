/*
 * Header row of the feedback record list: it carries only its owning FeedbackRecordViewModel and
 * its item type, stored in multiType.
 */
package com.ys.resemble.ui.mine.feedback;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * The header above the feedback records.
 */
public class FeedbackFirstItemViewModel extends MultiItemViewModel<FeedbackRecordViewModel> {

    public FeedbackFirstItemViewModel(@NonNull FeedbackRecordViewModel viewModel, String itemType) {
        super(viewModel);
        this.multiType = itemType;
    }
}
