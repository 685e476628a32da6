/*
 * Loads an entry's comments one page at a time using a cursor. reloadComments sets the entry and
 * resets the cursor to null to get the first page. loadMoreComments keeps the stored entry and
 * passes the cursor the caller took from an earlier page. Both restart the same loader, so
 * comments emits each page on its own rather than a merged list.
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
import com.gartetro.keep.data.model.social.SocialCommentsEntity;
import com.gartetro.keep.livedata.LiveDataCallback;

public class TimelineCommentsViewModel extends ViewModel {

    private String entryId;
    private String cursor;

    private ResourceLoader<Void, SocialCommentsEntity> commentsLoader = new RemoteOnlyLoader<Void, SocialCommentsEntity>() {
        @NonNull
        @Override
        protected LiveData<LoadState<SocialCommentsEntity>> fetchFromNetwork(@Nullable Void aVoid) {
            MutableLiveData<LoadState<SocialCommentsEntity>> data = new MutableLiveData<>();
            ApiClient.ApiProvider.getSocialService().getSocialDetailComments(entryId, cursor).enqueue(new LiveDataCallback<>(data));
            return data;
        }
    };

    public LiveData<Resource<SocialCommentsEntity>> comments = commentsLoader.getResult();

    public void reloadComments(String entryId) {
        // A null cursor asks for the first page.
        cursor = null;
        this.entryId = entryId;
        commentsLoader.start();
    }

    /**
     * Relies on entryId from an earlier reloadComments, because this method never sets it.
     */
    public void loadMoreComments(String cursor) {
        this.cursor = cursor;
        commentsLoader.start();
    }

}
