/*
 * Composable helpers for RxJava Single. mapErrors replaces any error with the result of
 * ThrowableConverter.convert. ioToMain runs the subscription work on the IO scheduler and delivers
 * results on the Android main thread.
 */
package com.od.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SingleSchedulerUtil {

    public static <T> Single<T> mapErrors(Single<T> source){
       return source.onErrorResumeNext(new ErrorMapper<T>());
    }

    /**
     * subscribeOn moves the upstream work onto IO threads; observeOn then moves emissions to the
     * main thread, so downstream callbacks can touch views.
     */
    public static <T> SingleSource<T> ioToMain(Single<T> source) {
        return source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passed to onErrorResumeNext: each error becomes a new failed Single carrying the converted
     * throwable, so subscribers see only converted errors.
     */
    private static class ErrorMapper<T> implements Function<Throwable,Single<T>>{
        @Override
        public Single<T> apply(Throwable throwable) {
            return Single.error(ThrowableConverter.convert(throwable));
        }
    }
}
