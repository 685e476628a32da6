package com.gartetro.keep.domain.utils.async;

import rx.Subscriber;

/**
 * A subscriber for work whose outcome nobody waits for: it ignores every value and error.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
