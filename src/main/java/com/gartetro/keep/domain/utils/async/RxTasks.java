/*
 * Helpers that run work on RxJava's io scheduler and hand the outcome to the Android main thread;
 * in runAsync, failures go to an empty error handler and are dropped.
 */
package com.gartetro.keep.domain.utils.async;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RxTasks {

    /**
     *  call-back in main thread
     */
    public static void runInBackground(Observable.OnSubscribe<Void> callable) {
        // The OnSubscribe body runs on the io scheduler, and whatever it emits is observed on the
        // main thread.
        Observable.create(callable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>());
    }

    /**
     * @param callable should not return void
     * @param supplier run [callable] in background and
     *                 [supplier] resolved together in main thread
     * @param <R>      value-param
     */
    public static <R>
    void runAsync(Callable<R> callable, Action1<R> supplier) {
        // The callable runs on an io thread and its result reaches supplier on the main thread; an
        // exception skips supplier and ends in onError.
        Observable.create((Subscriber<? super R> subscriber) -> {
                    callSafely(callable, subscriber);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(supplier,
                        RxTasks::onError);
    }

    private static <R> void callSafely(Callable<R> callable, Subscriber<? super R> subscriber) {
        try {
            subscriber.onNext(callable.call());
        } catch (Exception e) {
            subscriber.onError(e);
        }
        // Reached after both the value path and the error path, so completion is signalled either
        // way.
        subscriber.onCompleted();
    }

    private static void onError(Throwable throwable) {
        // 忽略错误
    }
}
