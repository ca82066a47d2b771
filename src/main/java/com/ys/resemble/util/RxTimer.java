/*
 * Holds at most one running interval: interval disposes the previous subscription before starting
 * a new one, and cancel disposes the current one. Ticks are timed on RxJava's computation
 * scheduler and delivered on the main thread.
 */
package com.ys.resemble.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A repeating timer on the main thread; a new interval replaces the running one.
 */
public class RxTimer {

    private Disposable disposable;

    public interface RxAction {
        void action(long number);
    }

    /**
     * Calls action every milliseconds ms, first after one period, with the tick count.
     */
    public void interval(long milliseconds, final RxAction action) {
        cancel();
        // Tick numbers start at 0 and rise by one; the timer keeps running until cancel or another
        // interval call.
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> action.action(number));
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
