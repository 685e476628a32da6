/*
 * Drives the entry detail screen: it loads one entry, turns it into list rows, then pages its
 * comments in and applies likes, new comments and deletions to the same adapter. The constructor
 * gets three view models scoped to the fragment, installs an EntryDetailAdapter and subscribes to
 * their LiveData, so every server result comes back through an observer and then into the adapter.
 * An entry result must be bound first, because bindEntry sets entryId, userId and the action and
 * like-count models that every later request and update uses. commentsTitlePosition, returned by
 * the adapter, is shared state that later inserts depend on.
 */
package com.gartetro.social.timeline.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.gartetro.framework.KRouter;
import com.gartetro.framework.services.AccountService;
import com.gartetro.framework.services.Meta;
import com.gartetro.framework.services.UserInfo;
import com.gartetro.keep.common.utils.CollectionUtils;
import com.gartetro.keep.common.utils.DateUtils2;
import com.gartetro.keep.commonui.framework.resource.Resource;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel;
import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.social.EntryData;
import com.gartetro.keep.data.model.social.EntryEntity;
import com.gartetro.keep.data.model.social.SocialCommentResponse;
import com.gartetro.keep.data.model.social.SocialCommentsEntity;
import com.gartetro.keep.data.model.social.TrainingDetail;
import com.gartetro.keep.intl.analytics.Analytics;
import com.gartetro.social.timeline.adapter.EntryDetailAdapter;
import com.gartetro.social.timeline.callback.IEntryDetailView;
import com.gartetro.social.timeline.callback.OnEntryActionCallback;
import com.gartetro.social.timeline.fragment.EntryDetailFragment;
import com.gartetro.social.timeline.mvp.model.ActionModel;
import com.gartetro.social.timeline.mvp.model.DetailCommentModel;
import com.gartetro.social.timeline.mvp.model.DetailCommentsTitleModel;
import com.gartetro.social.timeline.mvp.model.DetailLikeCountModel;
import com.gartetro.social.timeline.mvp.model.ImageViewPagerModel;
import com.gartetro.social.timeline.mvp.model.ProfileModel;
import com.gartetro.social.timeline.mvp.model.SingleImageModel;
import com.gartetro.social.timeline.mvp.model.TimelineActionModel;
import com.gartetro.social.timeline.mvp.model.TimelineTextModel;
import com.gartetro.social.timeline.utils.TimelineDateUtils;
import com.gartetro.social.timeline.viewmodel.EntryDetailViewModel;
import com.gartetro.social.timeline.viewmodel.LikeAndCommentsViewModel;
import com.gartetro.social.timeline.viewmodel.TimelineCommentsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class EntryDetailPresenter {

    private EntryDetailAdapter adapter;
    private IEntryDetailView view;
    private EntryDetailViewModel entryViewModel;
    private TimelineCommentsViewModel commentsViewModel;
    private LikeAndCommentsViewModel likeViewModel;
    private TimelineActionModel timelineActionModel;
    private DetailLikeCountModel likeCountModel;
    private DetailCommentsTitleModel commentsTitleModel;
    /**
     * Adapter position returned by addComments or addCommentsHeader, where local comments are
     * inserted. It stays 0 until the first comments result arrives.
     */
    private int commentsTitlePosition;
    /**
     * Cursor for paging: the last id of the most recent comments page, passed to loadMoreComments.
     */
    private String lastCommentId;
    /**
     * isFirstPage is true for a reload and false for a load-more request. isFirstLoad is cleared
     * after the first comments result so the scroll to the comments happens once.
     */
    private boolean isFirstPage = true;
    private boolean isFirstLoad = true;
    private String entryId;
    private String userId;
    private boolean liked;
    private UserInfo userInfo;
    /**
     * Goes up by one per local insert and down by one per successful removal, including comments
     * that came from the server, so it can be negative.
     */
    private int localCommentCount;
    /**
     * Holds the position of a single pending delete; a second deleteComment before the first
     * result arrives overwrites it.
     */
    private int pendingCommentPosition;

    public EntryDetailPresenter(IEntryDetailView view) {
        this.view = view;
        // view must be both an EntryDetailFragment and an OnEntryActionCallback, or these casts
        // throw ClassCastException.
        EntryDetailFragment fragment = (EntryDetailFragment) view;
        entryViewModel = ViewModelProviders.of(fragment).get(EntryDetailViewModel.class);
        commentsViewModel = ViewModelProviders.of(fragment).get(TimelineCommentsViewModel.class);
        likeViewModel = ViewModelProviders.of(fragment).get(LikeAndCommentsViewModel.class);
        adapter = new EntryDetailAdapter((OnEntryActionCallback) view);
        // The adapter is attached before the observers are registered, so it is in place whenever
        // a handler writes to it.
        view.getRecyclerView().setAdapter(adapter);
        observeViewModels();
    }

    /**
     * After a reload (isFirstPage true) loading more is on. After a load-more page it is off.
     */
    private void refreshFooterState() {
        if (isFirstPage) {
            view.getRecyclerView().setCanLoadMore(true);
        } else {
            view.getRecyclerView().setCanLoadMore(false);
        }
    }

    public void loadEntry(String entryId) {
        // Only starts the request; rows appear when the detail observer passes a result on to
        // onEntryResponse.
        entryViewModel.loadEntry(entryId);
    }

    private void loadComments() {
        // Marked before the request so the result is handled as a reload, both for the footer
        // state and by the adapter.
        isFirstPage = true;
        commentsViewModel.reloadComments(entryId);
    }

    public void loadMoreComments() {
        // Set before the request so the response is appended as a later page; lastCommentId is
        // null if no page with comments has arrived yet.
        isFirstPage = false;
        commentsViewModel.loadMoreComments(lastCommentId);
    }

    private void observeViewModels() {

        // The signed-in user's info is read once, here. addLocalComment builds the new comment row
        // from it and inserts nothing while it is null.
        AccountService accountService = KRouter.instance.createService(AccountService.class);
        if (accountService != null) {
            Meta meta = accountService.getMeta();
            if (meta != null) {
                userInfo = meta.getUserInfo();
            }
        }

        // The fragment is the lifecycle owner, so results are delivered only while it is active,
        // and the observers are removed when it is destroyed.
        entryViewModel.detail.observe((EntryDetailFragment) view, r -> onEntryResult(r));
        commentsViewModel.comments.observe((EntryDetailFragment) view, r -> onCommentsResult(r));
        likeViewModel.thumbUpResult.observe((EntryDetailFragment) view, r -> onLikeResult(r));
        likeViewModel.sendCommentResult.observe((EntryDetailFragment) view, r -> onCommentPostResult(r));
        likeViewModel.deleteCommentResult.observe((EntryDetailFragment) view, r -> onCommentDeleteResult(r));
        likeViewModel.deleteEntryResult.observe((EntryDetailFragment) view, r -> onEntryActionResult(r));
    }

    private void onEntryResult(Resource<EntryEntity> result) {
        // Each wrapper drops null values and passes the rest on; a result that is neither success
        // nor error is then ignored by the handlers.
        if (result != null) {
            onEntryResponse(result);
        }
    }

    private void onCommentsResult(Resource<SocialCommentsEntity> result) {
        if (result != null) {
            onCommentsResponse(result);
        }
    }

    private void onLikeResult(Resource<CommonResponse> result) {
        if (result != null)
            onLikeResponse(result);
    }

    private void onCommentPostResult(Resource<SocialCommentResponse> result) {
        if (result != null) {
            onCommentPosted(result);
        }
    }

    private void onCommentDeleteResult(Resource<CommonResponse> result) {
        if (result != null) {
            onDeleteResponse(result);
        }
    }

    private void onEntryActionResult(Resource<CommonResponse> result) {
        if (result != null) {
            onEntryActionResponse(result);
        }
    }

    private void onEntryActionResponse(Resource<CommonResponse> result) {
        // Only a success tells the view the entry is gone; an error is ignored.
        if (result.isSuccess()) {
            view.onEntryDeleted();
        }
    }

    private void onDeleteResponse(Resource<CommonResponse> result) {
        if (result.isSuccess()) {
            removeDeletedComment();
        }
    }

    private void onCommentPosted(Resource<SocialCommentResponse> result) {
        // A success with a null body inserts nothing but still hides the keyboard. A result that
        // is neither success nor error leaves the keyboard open.
        if (result.isSuccess()) {
            if (result.data != null) {
                addLocalComment(result.data.getData());
            }
            hideKeyboard();
        } else if (result.isError()) {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        if (view != null) {
            view.hideKeyboard();
        }
    }

    /**
     * Nothing is inserted when userInfo is null. The row is placed at commentsTitlePosition, the
     * value last returned by the adapter.
     */
    private void addLocalComment(String commentId) {
        if (userInfo != null) {
            String userId = userInfo.getId();
            String avatar = userInfo.getAvatar();
            String firstName = userInfo.getFirstName();
            String lastName = userInfo.getLastName();
            // The row is built locally from the current user's fields, the text held by
            // likeViewModel.getCommentText() and a timestamp made on the device, so it shows
            // without a comments reload.
            DetailCommentModel commentModel = new DetailCommentModel(userId, commentId, avatar,
                    joinNames(firstName, lastName), likeViewModel.getCommentText(),
                    TimelineDateUtils.INSTANCE.currentIsoTimestamp(), true);
            adapter.insertReply(commentsTitlePosition, commentModel, timelineActionModel,
                    commentsTitleModel);
            // Each insert is counted so getLocalCommentCount reflects comments added through this
            // presenter.
            localCommentCount++;
            clearCommentInput();
            logCommentEvent();
        }
    }

    private String joinNames(String firstName, String lastName) {

        // TextUtils.isEmpty treats null and an empty string alike. For example, ("A", null) gives
        // "A", (null, "B") gives "B", ("A", "B") gives "A B", and (null, "") gives an empty
        // string.
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return "";
        }
        if (TextUtils.isEmpty(firstName)) {
            return lastName;
        } else if (TextUtils.isEmpty(lastName)) {
            return firstName;
        } else {
            return firstName + " " + lastName;
        }
    }

    private void logCommentEvent() {
        Map<String, Object> params = new HashMap<>();
        params.put("entry_id", entryId);
        Analytics.logEvent("entry_comment", params);
    }

    private void clearCommentInput() {
        view.clearCommentInput();
    }

    private void onLikeResponse(Resource<CommonResponse> result) {
        if (result.isSuccess()) {
            incrementLikeOnSuccess();
        } else if (result.isError()) {
            onLikeFailed();
        }
    }

    private void incrementLikeOnSuccess() {
        // Each success result adds one like to the action row and one to the count row in place;
        // nothing is reloaded from the server.
        adapter.addLike(timelineActionModel);
        adapter.incrementLikeCount(likeCountModel);
        // liked is assigned only here and only to true, so isLiked reports a like made through
        // this presenter.
        liked = true;
        logKudoEvent();
    }

    private void logKudoEvent() {
        Map<String, Object> params = new HashMap<>();
        params.put("entry_id", entryId);
        Analytics.logEvent("entry_kudo", params);
    }

    private void onLikeFailed() {

    }

    private void onCommentsResponse(Resource<SocialCommentsEntity> result) {
        if (result.isSuccess()) {
            if (result.data != null && result.data.getData() != null) {
                applyCommentsData(result.data.getData());
            }
        } else if (result.isError()) {
            onCommentsFailed();
        }
    }

    private void applyCommentsData(SocialCommentsEntity.SocialCommentsData data) {
        // Created once, with a count of 0, on the first comments result and reused, so every later
        // page updates the same heading model.
        if (commentsTitleModel == null) {
            commentsTitleModel = new DetailCommentsTitleModel(0);
        }
        refreshFooterState();
        // The page has arrived, so a later scroll may ask for the next one.
        view.getRecyclerView().finishLoadMore();
        // Both branches set canLoadMore again, so this value replaces the one from
        // refreshFooterState. Example: totalCount 25 with isLastPage false keeps loading on and
        // stores getLastId for the next loadMoreComments; totalCount 0 turns loading off and adds
        // only the header.
        if (data.getTotalCount() > 0) {
            if (data.isLastPage()) {
                view.getRecyclerView().setCanLoadMore(false);
            } else {
                view.getRecyclerView().setCanLoadMore(true);
            }
            appendComments(data.getComments(), data.getTotalCount(), isFirstPage);
            lastCommentId = data.getLastId();
        } else {
            view.getRecyclerView().setCanLoadMore(false);
            showEmptyComments();
        }
        // Scrolls to the comments once, on the first comments result, whether or not that result
        // had any comments.
        if (isFirstLoad) {
            view.scrollToComment();
            isFirstLoad = false;
        }
    }

    /**
     * commentsTitlePosition is replaced by whatever the adapter returns, not added to.
     */
    private void appendComments(List<SocialCommentsEntity.Comments> data, int totalCount,
            boolean isFirstPage) {
        commentsTitlePosition = adapter.addComments(commentsTitleModel, commentsTitlePosition, data, totalCount,
                isFirstPage);
    }

    private void onCommentsFailed() {

    }

    /**
     * With zero comments only the header is added, and commentsTitlePosition takes the adapter's
     * returned value.
     */
    private void showEmptyComments() {
        commentsTitlePosition = adapter.addCommentsHeader(commentsTitleModel);
    }

    private void onEntryResponse(Resource<EntryEntity> result) {
        // A success with null data is ignored; an error only resets the load-more state through
        // onEntryFailed.
        if (result.isSuccess()) {
            if (result.data != null) {
                bindEntry(result.data);
            }
        } else if (result.isError()) {
            onEntryFailed();
        }
    }

    private void onEntryFailed() {
        refreshFooterState();
    }

    private void bindEntry(EntryEntity data) {
        // buildEntryModels runs first, as the argument, and sets entryId, which loadComments below
        // needs.
        adapter.setItems(buildEntryModels(data), true);
        view.getRecyclerView().setVisibility(View.VISIBLE);
        refreshFooterState();
        // Comments are requested only after the entry rows are set and entryId is known.
        loadComments();
    }

    private List<ItemModel> buildEntryModels(EntryEntity data) {
        EntryData entityData = data.getData();
        // The entry data and its author must be non-null, or this throws NullPointerException.
        // entryId and userId set here are used by every later request.
        entryId = entityData.getId();
        userId = entityData.getAuthor().getId();
        // Example: an entry with three pictures, text and no training detail gives five rows, in
        // this order: profile, pager, text, action, like count.
        List<ItemModel> entryModelsList = new ArrayList<>();
        ProfileModel profileModel = new ProfileModel(entityData);
        entryModelsList.add(profileModel);
        // Picture rows: a pager for two or more pictures, a single image for exactly one, and none
        // for a null or empty list.
        if (!CollectionUtils.isEmpty(entityData.getPictures())) {
            if (entityData.getPictures().size() > 1) {
                entryModelsList.add(new ImageViewPagerModel(entityData.getPictures(), entityData.getSource(), false, entityData.getId()));
            } else {
                SingleImageModel singleImageModel = new SingleImageModel(entityData.getPictures().get(0), entityData.getSource(), false, entityData.getId());
                entryModelsList.add(singleImageModel);
            }
        }
        if (!TextUtils.isEmpty(entityData.getText())) {
            TimelineTextModel textModel = new TimelineTextModel(entityData.getText(), entityData.getId());
            entryModelsList.add(textModel);
        }
        TrainingDetail detail = entityData.getTrainingDetail();
        if (detail != null) {
            ActionModel actionModel = new ActionModel(detail.getDisplayName(), DateUtils2.formatHms(detail.getSecondDuration()), detail.getCalorie(), detail.getId());
            entryModelsList.add(actionModel);
        }
        // Kept in fields because likes, new comments and deletions later update these two models
        // through the adapter.
        timelineActionModel = new TimelineActionModel(entityData);
        entryModelsList.add(timelineActionModel);
        likeCountModel = new DetailLikeCountModel(entityData.getLikesCount(), entityData.getId());
        entryModelsList.add(likeCountModel);
        return entryModelsList;
    }

    public void sendComment(String content) {
        // userId is the entry author's id from buildEntryModels, not the signed-in user's. Both
        // ids are null until an entry result has been bound.
        likeViewModel.sendComment(entryId, userId, content);
    }

    public int getCommentsTitlePosition() {
        return commentsTitlePosition;
    }

    public int getLocalCommentCount() {
        return localCommentCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getEntryId() {
        return entryId;
    }

    public void deleteComment(String commentId, int position) {
        // The position is stored because removeDeletedComment needs it when the success result
        // arrives, and that result does not carry it.
        pendingCommentPosition = position;
        likeViewModel.deleteComment(entryId, commentId);
    }

    private void removeDeletedComment() {
        // The counts on the action and title models change only if the adapter reports that the
        // row was actually removed.
        if (adapter.removeItemAt(pendingCommentPosition)) {
            adapter.removeComment(timelineActionModel, commentsTitleModel);
            localCommentCount--;
        }
    }

    public void deleteEntry() {
        // On success the deleteEntryResult observer ends in view.onEntryDeleted.
        likeViewModel.deleteEntry(entryId);
    }
}
