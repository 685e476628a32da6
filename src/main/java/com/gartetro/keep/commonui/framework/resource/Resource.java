/*
 * Immutable snapshot of a load: a status constant, optional data, a message that the annotations
 * mark non-null, and an error code that only errorWithCode sets. The static factories choose the
 * status. isSuccess and isError each accept one plain status and one from-cache status, and
 * LOADING and CACHED count as neither.
 */
package com.gartetro.keep.commonui.framework.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Resource<T> {

    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int CACHED = 3;
    public static final int SUCCESS_FROM_CACHE = 4;
    public static final int ERROR_FROM_CACHE = 5;

    public final int status;
    @Nullable
    public final T data;
    @NonNull
    public final String message;
    private final int code;

    private Resource(int status, @Nullable T data, @NonNull String message) {
        this.status = status;
        this.data = data;
        this.message = message;
        // The code defaults to 0, which isLoginRequired treats as not requiring login.
        this.code = 0;
    }

    private Resource(int status, @Nullable T data, @NonNull String message, int code) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(LOADING, data, "");
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(SUCCESS, data, "");
    }

    public static <T> Resource<T> error(String msg, @Nullable T data) {
        return new Resource<>(ERROR, data, msg);
    }

    public static <T> Resource<T> cached(@Nullable T data) {
        return new Resource<>(CACHED, data, "");
    }


    public static <T> Resource<T> successFromCache(@NonNull T data) {
        return new Resource<>(SUCCESS_FROM_CACHE, data, "");
    }

    public static <T> Resource<T> errorFromCache(String msg, @Nullable T data) {
        return new Resource<>(ERROR_FROM_CACHE, data, msg);
    }

    static <T> Resource<T> errorWithCode(String msg, @Nullable T data, int code) {
        // Uses the same ERROR_FROM_CACHE status as errorFromCache, so isError is true and only the
        // code differs. It is package-private, so only loaders in this package create coded
        // errors.
        return new Resource<>(ERROR_FROM_CACHE, data, msg, code);
    }

    public boolean isSuccess() {
        return status == SUCCESS || status == SUCCESS_FROM_CACHE;
    }

    public boolean isError() {
        return status == ERROR || status == ERROR_FROM_CACHE;
    }

    public boolean isLoginRequired() {
        // Exactly three codes count as needing login; every other code, including the default 0,
        // gives false.
        switch (getCode()) {
            case 100009:
            case 100065:
            case 100066:
                return true;
            default:
                return false;
        }
    }

    public int getCode() {
        return code;
    }
}
