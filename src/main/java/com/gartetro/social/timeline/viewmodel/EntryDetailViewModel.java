/*
 * Fetches one social entry's detail from the network and publishes it through detail. loadEntry
 * stores the id in a field and then starts the loader. The loader's fetchFromNetwork reads that
 * field only when it runs, so the id has to be set before start(). Repeated loads reuse the same
 * loader, so observers of detail keep receiving each new result.
 */
package com.gartetro.social.timeline.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gartetro.keep.commonui.framework.resource.Resource;
import com.gartetro.keep.commonui.framework.resource.state.LoadState;
import com.gartetro.keep.commonui.framework.resource.RemoteOnlyLoader;
import com.gartetro.keep.commonui.framework.resource.ResourceLoader;
import com.gartetro.keep.data.http.ApiClient;
import com.gartetro.keep.data.model.social.EntryEntity;
import com.gartetro.keep.livedata.LiveDataCallback;

public class EntryDetailViewModel extends ViewModel {

    private String entryId;

    private ResourceLoader<Void, EntryEntity> detailLoader = new RemoteOnlyLoader<Void, EntryEntity>() {
        @NonNull
        @Override
        protected LiveData<LoadState<EntryEntity>> fetchFromNetwork(@Nullable Void aVoid) {
            MutableLiveData<LoadState<EntryEntity>> data = new MutableLiveData<>();
            // LiveDataCallback posts the call's outcome into data, which the loader turns into the
            // Resource that detail emits.
            ApiClient.ApiProvider.getSocialService().getSocialDetail(entryId).enqueue(new LiveDataCallback<>(data));
            return data;
        }
    };

    public LiveData<Resource<EntryEntity>> detail = detailLoader.getResult();

    public void loadEntry(String entryId) {
        this.entryId = entryId;
        detailLoader.start();
    }
}
