/*
 * Each emitted error becomes a timer, whose tick tells retryWhen to resubscribe. Once the count
 * passes MAX_RETRIES, the error is passed on instead, and that ends the stream.
 */
package com.ys.resemble.util;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * For retryWhen: retries a failed request up to MAX_RETRIES times, RETRY_DELAY_MS apart, then
 * lets the last error through.
 */
public class RetryFunction implements Function<Flowable<Throwable>, Publisher<?>> {

    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY_MS = 1000;
    /**
     * The count belongs to the instance and is never reset, so retries from every request sharing
     * one instance add up; the fourth error seen ends the stream.
     */
    private int retryCount;

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (++retryCount <= MAX_RETRIES) {
                return Flowable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
            }
            return Flowable.error(throwable);
        });
    }
}
