package com.gartetro.keep.livedata;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.gartetro.keep.commonui.framework.resource.state.LoadState;
import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.model.common.CommonResponse;

/**
 * 使用LiveData的KeepCallback
 */

public class LiveDataCallback<T> extends KeepCallback<T> {
    private MutableLiveData<LoadState<T>> liveData;

    public LiveDataCallback(MutableLiveData<LoadState<T>> liveData) {
        this.liveData = liveData;
    }

    public LiveDataCallback(MutableLiveData<LoadState<T>> liveData, boolean showErrorToast) {
        super(showErrorToast);
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(@Nullable T data) {
        liveData.postValue(new LoadState<>(data));
    }

    @Override
    public void onErrorDetail(int statusCode, @Nullable T body, @Nullable String rawErrorString, @Nullable Throwable throwable) {
        // The parent handler runs first, before the LiveData receives the error state.
        super.onErrorDetail(statusCode, body, rawErrorString, throwable);
        try {
            // Gson returns null for a null or empty error string, so the else branch also covers a
            // missing error body.
            CommonResponse response = new Gson().fromJson(rawErrorString, CommonResponse.class);
            if (response != null) {
                liveData.postValue(new LoadState<>(body, response.getText(), response.getErrorCode()));
            } else {
                liveData.postValue(new LoadState<>(body, "", 0));
            }
        } catch (Exception e) {
            // An error string that is not valid JSON falls back to the same empty text and zero
            // code as a null response.
            e.printStackTrace();
            liveData.postValue(new LoadState<>(body, "", 0));
        }
    }
}
