/*
 * Drives the feedback records screen by fetching the user's feedback from the repository and
 * showing the list, empty or error state. Each load that returns records clears the rows and
 * rebuilds them: one header row, then one record row per entry. itemBinding picks each row's
 * layout from its type string. Record rows send tapped reply topics back through topicEvent, and
 * the add command replaces this page with the new-feedback page.
 */
package com.ys.resemble.ui.mine.feedback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.od.rx.SingleSchedulerUtil;
import com.ys.resemble.data.AppRepository;
import com.ys.resemble.entity.FeedbackRecordEntry;
import com.ys.resemble.event.LoadingEvent;
import com.ys.resemble.ui.toolbar.ToolbarViewModel;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class FeedbackRecordViewModel extends ToolbarViewModel<AppRepository> {
    //刷新按钮的点击事件
    public BindingCommand refreshCommand;

    public BindingCommand addFeedbackCommand;

    /**
     * All three flags start false; after a successful load or an error, exactly one of
     * errorVisible, emptyVisible and listVisible is true.
     */
    public ObservableField<Boolean> errorVisible = new ObservableField<>(false);

    public ObservableField<Boolean> emptyVisible = new ObservableField<>(false);

    public ObservableField<Boolean> listVisible = new ObservableField<>(false);

    /**
     * Receives the hash-tagged topic text from a tapped reply span in a record row, for the
     * observing view to act on.
     */
    public SingleLiveEvent<String> topicEvent = new SingleLiveEvent<>();

    public ObservableList<MultiItemViewModel> items = new ObservableArrayList<>();

    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
            // Item types are the strings passed to the row constructors in addRecords; any other
            // type leaves the binding without a layout.
            String type = String.valueOf(item.getItemType());
            if (type.equals("TYPE_FEEDBACK_FIRST")) {
                itemBinding.set(BR.viewModel, R.layout.item_feedback_record_first);
            } else if (type.equals("TYPE_FEEDBACK_NEXT")) {
                itemBinding.set(BR.viewModel, R.layout.item_feedback_record);
            }
        }
    });

    public FeedbackRecordViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
        refreshCommand = new BindingCommand(() -> {
            onRefreshClick();
        });
        addFeedbackCommand = new BindingCommand(() -> {
            onAddClick();
        });
        titleText.set("反馈记录");
    }

    private void onRefreshClick() {
        loadFeedbackRecords();
    }

    private void onAddClick() {
        navigateToAdd();
    }

    /** The new-feedback page replaces this one; a sent feedback opens the records again. */
    private void navigateToAdd() {
        startActivity(FeedbackActivity.class);
        finish();
    }


    /**
     * Appends rather than replaces, so callers must clear items first, as loadFeedbackRecords
     * does. The header row always comes first. Passing the loop index on means that only record 0
     * hides its divider.
     */
    public void addRecords(List<FeedbackRecordEntry> list) {
        List<MultiItemViewModel> rows = new ArrayList<>();
        rows.add(new FeedbackFirstItemViewModel(this, "TYPE_FEEDBACK_FIRST"));
        for (int i = 0; i < list.size(); i++) {
            rows.add(new FeedbackRecordItemViewModel(this, list.get(i), "TYPE_FEEDBACK_NEXT", i));
        }
        items.addAll(rows);
    }


    public void loadFeedbackRecords() {
        RxBus.getDefault().postSticky(new LoadingEvent(false));
        showDialog();
        // The request sends an empty parameter map.
        HashMap params = new HashMap<>();
        model.getFeedBackRecord(params).compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<List<FeedbackRecordEntry>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<FeedbackRecordEntry>> response) {
                        dismissDialog();
                        // When isOk is false, only the dialog is dismissed; the visibility flags
                        // and rows keep their previous values.
                        if (response.isOk()) {
                            // A null or empty result shows the empty state without clearing the
                            // old rows, which stay hidden behind listVisible false.
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                emptyVisible.set(false);
                                errorVisible.set(false);
                                listVisible.set(true);
                                items.clear();
                                addRecords(response.getResult());
                            } else {
                                emptyVisible.set(true);
                                errorVisible.set(false);
                                listVisible.set(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the error state; the existing rows are kept but
                        // hidden.
                        dismissDialog();
                        emptyVisible.set(false);
                        errorVisible.set(true);
                        listVisible.set(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
