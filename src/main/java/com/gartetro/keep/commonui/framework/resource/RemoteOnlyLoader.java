/*
 * Loads only from the network. shouldFetch here always returns true, and there is no local data,
 * so null is the fallback value throughout. The network LiveData is read once and then detached:
 * success is published and saved on a background task, a failed response keeps its message and
 * code, and a null response gets a generic message. The database and save hooks are stubs.
 */
package com.gartetro.keep.commonui.framework.resource;

import android.os.AsyncTask;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.framework.resource.state.LoadState;

/**
 * 网络请求不需要请求本地数据
 */
public abstract class RemoteOnlyLoader<RequestType, ResultType> extends ResourceLoader<RequestType, ResultType> {

    @Override
    public void fetch(RequestType request) {
        if (shouldFetch(request, null)) {
            fetchRemote(request, null);
        }
    }

    private void fetchRemote(RequestType request, ResultType localData) {
        LiveData<LoadState<ResultType>> apiResponse = fetchFromNetwork(request);
        // A CACHED state with null data stands for the pending request, since there is no local
        // result to show.
        resultLiveData.postValue(Resource.cached(localData));
        resultLiveData.addSource(apiResponse, response -> onRemoteLoaded(apiResponse, request, localData, response));
    }

    private void onRemoteLoaded(LiveData<LoadState<ResultType>> apiResponse, RequestType request, ResultType localData, LoadState<ResultType> response) {
        // Detached after the first response, so a later value from the same LiveData is ignored.
        resultLiveData.removeSource(apiResponse);
        if (response != null && response.isSuccess()) {
            resultLiveData.postValue(Resource.successFromCache(response.getData()));
            saveCallResultAsync(request, response);
        } else if (response != null) {
            // errorWithCode keeps the server's error code so observers can check isLoginRequired.
            resultLiveData.postValue(Resource.errorWithCode(response.getErrorMessage(), localData, response.getErrorCode()));
        } else {
            // A null response has no code, so the resulting Resource carries code 0.
            resultLiveData.postValue(Resource.errorFromCache(ResourceHelper.getString(R.string.no_remote_results), localData));
        }
    }

    @MainThread
    private void saveCallResultAsync(RequestType request, LoadState<ResultType> response) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // saveCallResult is empty here, so unless a subclass overrides it this task only
                // schedules onPostExecute.
                saveCallResult(request, response.getData());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onSaveFinished(aVoid);
            }

            protected void onSaveFinished(Void aVoid) {

            }
        }.execute();
    }

    @Override
    protected boolean shouldFetch(RequestType request, @Nullable ResultType data) {
        return true;
    }

    @NonNull
    @Override
    protected LiveData<ResultType> loadFromDb(RequestType request) {
        return null;
    }

    @Override
    protected void saveCallResult(RequestType request, @NonNull ResultType value) {
    }
}
