/*
 * Shows local data first and may then refresh from the network. fetch emits a loading state and
 * watches the database LiveData; on its first value it publishes the local result and, if
 * shouldFetch agrees, starts the network call. A network success is published and saved on a
 * background task, while a failure republishes the local data with an error message.
 */
package com.gartetro.keep.commonui.framework.resource;

import android.os.AsyncTask;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import com.gartetro.keep.common.utils.ResourceHelper;
import com.gartetro.keep.commonui.R;
import com.gartetro.keep.commonui.framework.resource.state.LoadState;

/**
 * 先上本地，再上网络，从网络获得结果或者需要更新本地时再更新本地即可
 */
public abstract class LocalFirstLoader<RequestType, ResultType> extends ResourceLoader<RequestType, ResultType> {

    @Override
    public void fetch(RequestType request) {
        resultLiveData.setValue(Resource.loading(null));
        LiveData<ResultType> dbSource = loadFromDb(request);
        resultLiveData.addSource(dbSource, localData -> onLocalLoaded(dbSource, request, localData));
    }

    private void onLocalLoaded(LiveData<ResultType> dbSource, RequestType request, ResultType localData) {
        // The source is removed on its first value, so later database changes do not republish or
        // trigger another network fetch.
        resultLiveData.removeSource(dbSource);
        if (localData == null) {
            // Missing local data is reported as ERROR, but the network fetch below still runs if
            // shouldFetch allows it.
            resultLiveData.setValue(Resource.error(ResourceHelper.getString(R.string.no_local_results), null));
        } else {
            resultLiveData.setValue(Resource.success(localData));
        }

        if (shouldFetch(request, localData)) {
            fetchRemote(request, localData);
        }
    }

    @MainThread
    private void fetchRemote(RequestType request, ResultType localData) {
        LiveData<LoadState<ResultType>> apiResponse = fetchFromNetwork(request);
        // postValue queues this state for the main thread, so it arrives after the values set
        // synchronously in onLocalLoaded.
        resultLiveData.postValue(Resource.cached(localData));
        resultLiveData.addSource(apiResponse, response -> onRemoteLoaded(apiResponse, request, localData, response));
    }

    private void onRemoteLoaded(LiveData<LoadState<ResultType>> apiResponse, RequestType request, ResultType localData, LoadState<ResultType> response) {
        resultLiveData.removeSource(apiResponse);
        if (response != null && response.isSuccess()) {
            // Fresh network data is marked SUCCESS_FROM_CACHE, the only status that asLiveData
            // forwards.
            resultLiveData.postValue(Resource.successFromCache(response.getData()));
            // Saving starts after the result is published, so observers do not wait for the write.
            saveCallResultAsync(request, response);
        } else {
            resultLiveData.postValue(Resource.errorFromCache(ResourceHelper.getString(R.string.no_remote_results), localData));
        }
    }

    @MainThread
    private void saveCallResultAsync(RequestType request, LoadState<ResultType> response) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread, in line with the WorkerThread rule on saveCallResult.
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
}
