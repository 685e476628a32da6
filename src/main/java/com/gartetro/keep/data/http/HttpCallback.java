package com.gartetro.keep.data.http;

import androidx.annotation.Nullable;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.logger.KeepLogger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a call's outcome in two: onSuccess for a 2xx body that is not a CommonResponse with ok
 * false, onFailure with the HTTP code, the body, the raw error body and the exception otherwise.
 */
public abstract class HttpCallback<T> implements Callback<T> {
    private final boolean logFailures;

    public HttpCallback() {
        this(true);
    }

    /**
     * @param logFailures whether failures are written to the debug log
     */
    public HttpCallback(boolean logFailures) {
        this.logFailures = logFailures;
    }

    public abstract void onSuccess(@Nullable T data);

    public void onFailure(int httpCode, @Nullable T data, @Nullable String rawData, @Nullable Throwable e) {
        if (logFailures) {
            KeepLogger.warn("HttpCallback", "failed: " + httpCode + " " + rawData + " " + e);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && !(body instanceof CommonResponse && !((CommonResponse) body).isOk())) {
            onSuccess(body);
            return;
        }
        String raw = null;
        if (response.errorBody() != null) {
            try {
                raw = response.errorBody().string();
            } catch (IOException ignored) {
                // the raw text stays null
            }
        }
        onFailure(response.code(), body, raw, null);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(0, null, null, t);
    }
}
