// Stand-in for the MVVMHabit library's BaseViewModel (not served by any registry here).
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * A view model with a model (repository) and the page requests that its BaseActivity carries out:
 * start an activity, finish, show or dismiss a loading dialog.
 */
public class BaseViewModel<M> extends AndroidViewModel {
    protected M model;
    private final UIChangeLiveData uc = new UIChangeLiveData();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    /** The requests the page observes. */
    public UIChangeLiveData getUC() {
        return uc;
    }

    /** Disposed when the view model is cleared. */
    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showDialog() {
        showDialog("加载中...");
    }

    public void showDialog(String title) {
        uc.showDialogEvent.postValue(title);
    }

    public void dismissDialog() {
        uc.dismissDialogEvent.postValue(null);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getApplication(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        uc.startActivityEvent.postValue(intent);
    }

    public void finish() {
        uc.finishEvent.postValue(null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The library's BaseViewModel also calls the model's onCleared here; this stub only clears
        // the subscriptions.
        disposables.clear();
    }

    public static final class UIChangeLiveData {
        public final SingleLiveEvent<Intent> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
    }
}
