/*
 * Runs a repeating RxJava interval and hands each tick count, starting at 0, to a listener on the
 * Android main thread until stop unsubscribes; errors are swallowed.
 */
package com.gartetro.keep.domain.utils.async;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class IntervalTimer {

    private Subscription subscription;

    private TickListener listener;

    /**
     * Uses the same value, in seconds, for the first tick and for the gap between ticks.
     */
    public void start(long delay, @NonNull TickListener listener) {
        start(delay, delay, listener);
    }

    public void start(long initialDelay, long delay, @NonNull TickListener listener) {
        start(initialDelay, delay, TimeUnit.SECONDS, listener);
    }

    public void start(long initialDelay, long delay,
                      TimeUnit timeUnit, @NonNull TickListener listener) {
        this.listener = listener;
        // The method reference binds the listener passed in here, so clearing the field in stop
        // does not cut it off; only unsubscribing ends the ticks.
        subscription = Observable.interval(initialDelay, delay, timeUnit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::callback,
                        IntervalTimer::onError);
    }

    private static void onError(Throwable throwable) {
        // 忽略错误
    }

    public void stop() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (null != listener) {
            listener = null;
        }
    }

    public interface TickListener {
        void callback(long value);
    }
}
