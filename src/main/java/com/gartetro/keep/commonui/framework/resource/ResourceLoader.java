/*
 * Base for loaders that publish Resource states through one shared MediatorLiveData. Subclasses
 * implement fetch with the database, network and save hooks. Callers observe getResult to see
 * every state, or asLiveData to see only successful data.
 */
package com.gartetro.keep.commonui.framework.resource;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.gartetro.keep.commonui.framework.resource.state.LoadState;

public abstract class ResourceLoader<RequestType, ResultType> {

    protected final MediatorLiveData<Resource<ResultType>> resultLiveData = new MediatorLiveData<>();

    @MainThread
    public void start() {
        // Starts with a null request, so subclasses must accept null in fetch and
        // fetchFromNetwork.
        fetch(null);
    }

    @MainThread
    public abstract void fetch(@Nullable RequestType request);

    public final LiveData<Resource<ResultType>> getResult() {
        return resultLiveData;
    }

    public final LiveData<ResultType> asLiveData(){
        // Each call builds a new mediator; like any MediatorLiveData, it only pulls values from
        // resultLiveData while it has an active observer.
        MediatorLiveData<ResultType> data = new MediatorLiveData<>();
        data.addSource(resultLiveData, o -> forwardSuccess(data, o));
        return data;
    }

    private static void forwardSuccess(MediatorLiveData data, Resource resource) {
        if (resource == null) {
            return;
        }

        // Only SUCCESS_FROM_CACHE with non-null data passes. In LocalFirstLoader, the plain
        // SUCCESS from the local load is dropped and the later network success is forwarded.
        if (resource.status == Resource.SUCCESS_FROM_CACHE && resource.data != null) {
            data.postValue(resource.data);
        }
    }

    @WorkerThread
    protected abstract void saveCallResult(RequestType request, @NonNull ResultType value);

    @MainThread
    protected abstract boolean shouldFetch(RequestType request, @Nullable ResultType data);

    @MainThread
    @NonNull
    protected abstract LiveData<ResultType> loadFromDb(RequestType request);

    @MainThread
    @NonNull
    protected abstract LiveData<LoadState<ResultType>> fetchFromNetwork(@Nullable RequestType request);

}
