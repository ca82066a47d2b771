/*
 * Builds and sends a new feedback. The constructor turns the comma-separated tags from AppPrefs
 * into selectable type items, and content holds the typed text. submitCommand runs submit, which
 * packs the selected type, the text and flag into one request map for the repository. flag is read
 * only when submit runs, so the page must set it before the user can send. Success shows a toast,
 * opens the records page and finishes this one. A refused request shows the server's message, and
 * an error shows a retry toast; both keep the page and its text.
 */
package com.ys.resemble.ui.mine.feedback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.od.rx.SingleSchedulerUtil;
import com.refert.BR;
import com.refert.R;
import com.ys.resemble.data.AppRepository;
import com.ys.resemble.entity.FeedbackTypeEntry;
import com.ys.resemble.ui.toolbar.ToolbarViewModel;
import com.ys.resemble.util.AppPrefs;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * New feedback: one type out of the settings' feedback tags (the first chosen at the start) and a
 * text. A sent feedback opens the feedback records in place of this page.
 */
public class FeedBackViewModel extends ToolbarViewModel<AppRepository> {
    public ObservableList<FeedbackTypeItemViewModel> typeItems = new ObservableArrayList<>();
    public ItemBinding<FeedbackTypeItemViewModel> typeItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_feedback_type);
    public ObservableField<String> content = new ObservableField<>("");
    public BindingCommand submitCommand = new BindingCommand<>(this::submit);
    /** Where the page was opened from (its int extra "flag"), sent with the feedback. */
    public int flag;

    public FeedBackViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        titleText.set("意见反馈");
        // Empty pieces are skipped, so "a,,b" gives two items: a, created with true because the
        // list is still empty, at index 0, and b with false at index 1.
        for (String tag : AppPrefs.getFeedbackTags().split(",")) {
            if (!tag.isEmpty()) {
                typeItems.add(new FeedbackTypeItemViewModel(this, new FeedbackTypeEntry(tag, typeItems.isEmpty()), typeItems, typeItems.size()));
            }
        }
    }

    private void submit() {
        Map<String, Object> map = new HashMap<>();
        // Each selected item writes the same key, so with several selected the last in list order
        // wins; with none selected, the map has no "type" at all.
        for (FeedbackTypeItemViewModel item : typeItems) {
            if (item.selected.get()) {
                map.put("type", item.typeEntry.getName());
            }
        }
        map.put("content", content.get());
        map.put("flag", flag);
        showDialog();
        addSubscribe(model.addFeedBack(map)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(response -> {
                    dismissDialog();
                    if (response.isOk()) {
                        ToastUtils.showShort("提交成功");
                        startActivity(FeedbackRecordActivity.class);
                        finish();
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }, e -> {
                    dismissDialog();
                    ToastUtils.showShort("提交失败，请重试");
                }));
    }
}
