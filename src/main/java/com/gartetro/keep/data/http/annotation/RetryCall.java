/*
 * Wraps a Retrofit Call so that asynchronous failures are retried through RetryCallback. Every
 * other method forwards to the wrapped call.
 */
package com.gartetro.keep.data.http.annotation;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetryCall<T> implements Call<T> {

    private final Call<T> delegate;
    private final int maxRetries;

    public RetryCall(Call<T> delegate, int maxRetries) {
        this.delegate = delegate;
        this.maxRetries = maxRetries;
    }

    @Override
    public Response<T> execute() throws IOException {
        // Synchronous calls run once, with no retry.
        return delegate.execute();
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // Each enqueue gets a fresh RetryCallback, so each one starts with its own attempt count.
        delegate.enqueue(new RetryCallback<>(callback, maxRetries));
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public okhttp3.Request request() {
        return delegate.request();
    }

    @SuppressWarnings({"CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException"})
    @Override
    public Call<T> clone() {
        // Clones the wrapped call and keeps the same retry limit, so a clone still retries.
        return new RetryCall<>(delegate.clone(), maxRetries);
    }
}
