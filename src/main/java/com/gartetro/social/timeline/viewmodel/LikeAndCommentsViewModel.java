/*
 * Sends comments, comment deletions and entry deletions to the social service, each through its
 * own RemoteOnlyLoader, and sends likes directly. Each public action first stores its arguments in
 * the shared fields, then starts a loader whose fetch reads those fields. The constructor watches
 * the send and delete-comment results and turns successes into EntryCommentState notices on the
 * FeedSyncRepository, with a count change of +1 or -1. Because every loader reads the same entryId
 * field, each start uses whatever value the most recent action stored.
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
import com.gartetro.keep.data.http.KeepCallback;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.social.SocialCommentResponse;
import com.gartetro.keep.livedata.LiveDataCallback;
import com.gartetro.social.data.EntryCommentState;
import com.gartetro.social.data.EntryLikeState;
import com.gartetro.social.data.FeedSyncRepoFactory;
import com.gartetro.social.data.FeedSyncRepository;

import java.util.HashMap;
import java.util.Map;

public class LikeAndCommentsViewModel extends ViewModel {

    private FeedSyncRepository feedSyncRepository = new FeedSyncRepoFactory().getFeedSyncRepository();
    private String entryId;
    private String commentText;
    private String commentId;

    public LikeAndCommentsViewModel() {
        // Field initializers, including the result LiveData declared further down, run before this
        // body wherever they are written, so these observers attach to non-null results and stay
        // attached for the ViewModel's life.
        sendCommentResult.observeForever(this::onCommentSent);
        deleteCommentResult.observeForever(this::onCommentDeleted);
    }

    private void onCommentSent(Resource<SocialCommentResponse> response) {
        // Only a successful result with a non-null body and non-null data is reported; loading and
        // error states are ignored.
        if (response.isSuccess()) {
            SocialCommentResponse socialCommentResponse = response.data;
            if (socialCommentResponse != null && socialCommentResponse.getData() != null) {
                // Builds the notice from the response data, the text stored by sendComment and a
                // count change of 1.
                feedSyncRepository.notifyCommentStateChanged(entryId, new EntryCommentState(socialCommentResponse.getData(), getCommentText(), 1));
            }
        }
    }

    private void onCommentDeleted(Resource<CommonResponse> response) {
        // All three checks must hold: a successful state, a non-null body, and isOk on that body.
        if (response.isSuccess() && response.data != null && response.data.isOk()) {
            // Uses the commentId stored by deleteComment, empty text and a count change of -1, so
            // the comment count drops by one.
            feedSyncRepository.notifyCommentStateChanged(entryId, new EntryCommentState(commentId, "", -1));
        }
    }

    private ResourceLoader<Void, CommonResponse> thumbUpLoader = new RemoteOnlyLoader<Void, CommonResponse>() {

        @NonNull
        @Override
        protected LiveData<LoadState<CommonResponse>> fetchFromNetwork(@Nullable Void aVoid) {
            MutableLiveData<LoadState<CommonResponse>> data = new MutableLiveData<>();
            ApiClient.ApiProvider.getSocialService().socialEntityThumbUp(entryId, thumbUpParams).enqueue(new LiveDataCallback<>(data));
            return data;
        }
    };

    private ResourceLoader<Void, SocialCommentResponse> sendCommentLoader = new RemoteOnlyLoader<Void, SocialCommentResponse>() {

        @NonNull
        @Override
        protected LiveData<LoadState<SocialCommentResponse>> fetchFromNetwork(@Nullable Void aVoid) {
            MutableLiveData<LoadState<SocialCommentResponse>> data = new MutableLiveData<>();
            ApiClient.ApiProvider.getSocialService().socialComments(entryId, commentsParams).enqueue(new LiveDataCallback<>(data));
            return data;
        }
    };

    private ResourceLoader<Void, CommonResponse> deleteCommentLoader = new RemoteOnlyLoader<Void, CommonResponse>() {

        @NonNull
        @Override
        protected LiveData<LoadState<CommonResponse>> fetchFromNetwork(@Nullable Void aVoid) {
            MutableLiveData<LoadState<CommonResponse>> data = new MutableLiveData<>();
            // Both ids come from fields that deleteComment sets just before start(), and
            // onCommentDeleted reads the same commentId afterwards.
            ApiClient.ApiProvider.getSocialService().deleteComment(entryId, commentId).enqueue(new LiveDataCallback<>(data));
            return data;
        }
    };

    private ResourceLoader<Void, CommonResponse> deleteEntryLoader = new RemoteOnlyLoader<Void, CommonResponse>() {

        @NonNull
        @Override
        protected LiveData<LoadState<CommonResponse>> fetchFromNetwork(@Nullable Void aVoid) {
            MutableLiveData<LoadState<CommonResponse>> data = new MutableLiveData<>();
            ApiClient.ApiProvider.getSocialService().deleteEntry(entryId).enqueue(new LiveDataCallback<>(data));
            return data;
        }
    };

    public LiveData<Resource<CommonResponse>> thumbUpResult = thumbUpLoader.getResult();
    public LiveData<Resource<SocialCommentResponse>> sendCommentResult = sendCommentLoader.getResult();
    public LiveData<Resource<CommonResponse>> deleteCommentResult = deleteCommentLoader.getResult();
    public LiveData<Resource<CommonResponse>> deleteEntryResult = deleteEntryLoader.getResult();

    private Map<String, String> thumbUpParams = new HashMap<>();
    private Map<String, String> commentsParams = new HashMap<>();

    /**
     * Calls the service directly rather than through thumbUpLoader, so thumbUpResult does not
     * report this call. Only onSuccess is handled, so a failure sends no notice. For example,
     * oldVotes 4 is reported as liked with 5 votes.
     */
    public void likeEntry(String entryId, String followId, int oldVotes) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to", followId);
        ApiClient.ApiProvider.getSocialService().socialEntityThumbUp(entryId, params).enqueue(new KeepCallback<CommonResponse>() {
            @Override
            public void onSuccess(@Nullable CommonResponse result) {
                feedSyncRepository.notifyLikeStateChanged(entryId, new EntryLikeState(entryId, true, oldVotes + 1));
            }
        });

    }

    /**
     * The fields are assigned before start() because the fetch and onCommentSent both read
     * them. The params map is reused, so it is cleared before each send.
     */
    public void sendComment(String entryId, String followId, String commentText) {
        this.entryId = entryId;
        commentsParams.clear();
        this.commentText = commentText;
        // The request sends the text under "text" and the target id under "to".
        commentsParams.put("text", commentText);
        commentsParams.put("to", followId);
        sendCommentLoader.start();
    }

    public void deleteComment(String entryId, String commentId) {
        this.entryId = entryId;
        // commentId must be assigned before start() because both the fetch and onCommentDeleted
        // read it.
        this.commentId = commentId;
        deleteCommentLoader.start();
    }

    /**
     * No repository notice is sent here; the outcome reaches callers only through
     * deleteEntryResult.
     */
    public void deleteEntry(String entryId) {
        this.entryId = entryId;
        deleteEntryLoader.start();
    }

    /**
     * Returns the text from the latest sendComment call, or null if none has happened yet.
     */
    public String getCommentText() {
        return commentText;
    }

}
