/*
 * Retries a failed enqueued call by re-enqueuing a clone with this same callback instance, so
 * attempts keeps counting across tries.
 */
package com.gartetro.keep.data.http.annotation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetryCallback<T> implements Callback<T> {

    private final Callback<T> delegate;
    private final int maxRetries;
    private int attempts;

    public RetryCallback(Callback<T> delegate, int maxRetries) {
        this.delegate = delegate;
        this.maxRetries = maxRetries;
        this.attempts = 0;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any response, including one with an HTTP error code, is passed on without a retry.
        delegate.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // With maxRetries 3, the first three failures re-enqueue. The fourth failure, or a failure
        // of a canceled call, goes to the delegate.
        if (!call.isCanceled() && attempts < maxRetries) {
            attempts++;
            call.clone().enqueue(this);
        } else {
            delegate.onFailure(call, t);
        }
    }
}
