/*
 * Builds the entry detail list from typed models, binding each model class to its own item
 * provider, and keeps the list and its RecyclerView notifications in step as comments and likes
 * change. Comments are appended to the end of items by addCommentsHeader or addComments.
 * insertReply and removeComment then change the shared title and action models in place, and swap
 * the empty-comment placeholder in or out as the comment count crosses zero.
 */
package com.gartetro.social.timeline.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gartetro.framework.KRouter;
import com.gartetro.framework.services.AccountService;
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter;
import com.gartetro.keep.data.model.social.SocialCommentsEntity;
import com.gartetro.social.timeline.callback.EntryItemDelegate;
import com.gartetro.social.timeline.callback.OnEntryActionCallback;
import com.gartetro.social.timeline.mvp.model.ActionModel;
import com.gartetro.social.timeline.mvp.model.DetailCommentEmptyModel;
import com.gartetro.social.timeline.mvp.model.DetailCommentModel;
import com.gartetro.social.timeline.mvp.model.DetailCommentsTitleModel;
import com.gartetro.social.timeline.mvp.model.DetailLikeCountModel;
import com.gartetro.social.timeline.mvp.model.ImageViewPagerModel;
import com.gartetro.social.timeline.mvp.model.ProfileModel;
import com.gartetro.social.timeline.mvp.model.SingleImageModel;
import com.gartetro.social.timeline.mvp.model.TimelineActionModel;
import com.gartetro.social.timeline.mvp.model.TimelineTextModel;
import com.gartetro.social.timeline.mvp.provider.ActionProvider;
import com.gartetro.social.timeline.mvp.provider.DetailCommentEmptyViewProvider;
import com.gartetro.social.timeline.mvp.provider.DetailCommentViewProvider;
import com.gartetro.social.timeline.mvp.provider.DetailCommentsTitleProvider;
import com.gartetro.social.timeline.mvp.provider.DetailLikeCountProvider;
import com.gartetro.social.timeline.mvp.provider.ImageViewPagerProvider;
import com.gartetro.social.timeline.mvp.provider.LikeAndCommentProvider;
import com.gartetro.social.timeline.mvp.provider.ProfileProvider;
import com.gartetro.social.timeline.mvp.provider.SingleImageProvider;
import com.gartetro.social.timeline.mvp.provider.TimelineTextProvider;

import java.util.List;

/**
 * MultiTypeAdapter for the entry detail list
 */

public class EntryDetailAdapter extends MultiTypeAdapter {

    /**
     * Given to each presenter that implements EntryItemDelegate when that presenter is created; it
     * is assigned before the providers are registered.
     */
    private OnEntryActionCallback actionCallback;

    public EntryDetailAdapter(OnEntryActionCallback actionCallback) {
        this.actionCallback = actionCallback;
        registerProviders();
    }

    /**
     * Binds each model class to the provider that renders it; TimelineActionModel rows are drawn
     * by LikeAndCommentProvider.
     */
    private void registerProviders() {
        registerItemType(ProfileModel.class, ProfileProvider.class);
        registerItemType(SingleImageModel.class, SingleImageProvider.class);
        registerItemType(ImageViewPagerModel.class, ImageViewPagerProvider.class);
        registerItemType(TimelineTextModel.class, TimelineTextProvider.class);
        registerItemType(ActionModel.class, ActionProvider.class);
        registerItemType(TimelineActionModel.class, LikeAndCommentProvider.class);
        registerItemType(DetailLikeCountModel.class, DetailLikeCountProvider.class);
        registerItemType(DetailCommentsTitleModel.class, DetailCommentsTitleProvider.class);
        registerItemType(DetailCommentModel.class, DetailCommentViewProvider.class);
        registerItemType(DetailCommentEmptyModel.class, DetailCommentEmptyViewProvider.class);
    }

    @Override
    protected void onItemCreated(@NonNull ItemPresenter presenter) {
        // Only presenters implementing EntryItemDelegate receive the callback.
        if (presenter instanceof EntryItemDelegate) {
            ((EntryItemDelegate) presenter).setActionCallback(actionCallback);
        }
    }

    /**
     * Appends the comments title and then an empty-comment placeholder, and returns the title's
     * position. For example, with 4 items already present the title goes to 4, the placeholder to
     * 5, and 4 is returned.
     */
    public int addCommentsHeader(DetailCommentsTitleModel commentsTitleModel) {
        int pos = items.size();
        items.add(commentsTitleModel);
        items.add(new DetailCommentEmptyModel());
        notifyItemRangeInserted(pos, 2);
        return pos;
    }

    /**
     * Appends an optional title and one DetailCommentModel per comment that has an author, then
     * notifies one inserted range starting at the old end of the list. It returns the title's new
     * index when hasTitle is true, otherwise the posTitle passed in. For example, with 5 items,
     * hasTitle true and three comments, one without an author: the title goes to 5, comments to 6
     * and 7, notifyItemRangeInserted(5, 3) runs and 5 is returned.
     */
    public int addComments(DetailCommentsTitleModel commentsTitleModel, int posTitle,
                           List<SocialCommentsEntity.Comments> commentsList, int count, boolean hasTitle) {
        int pos = items.size();
        if (hasTitle) {
            commentsTitleModel.setCount(count);
            items.add(commentsTitleModel);
            posTitle = pos;
        }
        // Holds the id returned by AccountService; the last constructor argument below flags
        // comments whose author id equals it.
        String currentId = "";
        AccountService accountService = KRouter.instance.createService(AccountService.class);
        if (accountService != null) {
            currentId = accountService.getUserId();
        }

        // Counts only the rows actually added, so the notified range matches the insertions.
        int num = 0;
        for (SocialCommentsEntity.Comments comments : commentsList) {
            // comments without an author are skipped
            if (comments.getAuthor() != null) {
                String avatar = comments.getAuthor().getAvatar();
                String name = comments.getAuthor().getName();
                String userId = comments.getAuthor().getId();
                items.add(
                        new DetailCommentModel(
                                userId,
                                comments.getId(),
                                avatar,
                                name,
                                comments.getText(),
                                comments.getCreateTime(),
                                TextUtils.equals(userId, currentId)
                        )
                );
                num += 1;
            }
        }
        // One extra row is counted for the title when it was added in front of the comments.
        notifyItemRangeInserted(pos, hasTitle ? num + 1 : num);
        return posTitle;
    }

    /**
     * Inserts a reply after commentIndex and raises both the title count and the entry's comment
     * count by one. When the entry's count is still zero, the last item is taken to be the empty
     * placeholder and removed first. That check must run before the count on the action model is
     * raised below.
     */
    public void insertReply(int commentIndex, DetailCommentModel detailCommentModel, TimelineActionModel actionModel,
                            DetailCommentsTitleModel titleModel) {
        //remove empty view holder
        if (actionModel.getEntryInfo().getCommentCount() == 0) {
            int index = this.items.size() - 1;
            this.items.remove(index);
            notifyItemRemoved(index);
        }
        //inc comment count
        int count = titleModel.getCount();
        titleModel.setCount(count + 1);
        int index = this.items.indexOf(titleModel);
        notifyItemChanged(index);
        this.items.add(commentIndex + 1, detailCommentModel);
        notifyItemInserted(commentIndex + 1);
        actionModel.getEntryInfo().setCommentCount(actionModel.getEntryInfo().getCommentCount() + 1);
        index = this.items.indexOf(actionModel);
        notifyItemChanged(index);
    }

    /**
     * Each call adds one to the like count regardless of the current liked flag, then rebinds the
     * action row.
     */
    public void addLike(TimelineActionModel actionModel) {
        int likeCount = actionModel.getEntryInfo().getLikeCount();
        actionModel.getEntryInfo().setLikeCount(likeCount + 1);
        actionModel.getEntryInfo().setLiked(true);
        int index = this.items.indexOf(actionModel);
        notifyItemChanged(index);
    }

    /**
     * Adds one to the standalone like-count row and rebinds that row only.
     */
    public void incrementLikeCount(DetailLikeCountModel detailLikeCountModel) {
        detailLikeCountModel.setLikeCount(detailLikeCountModel.getLikeCount() + 1);
        int index = this.items.indexOf(detailLikeCountModel);
        notifyItemChanged(index);
    }

    /**
     * Returns false and leaves the list alone for an index outside 0 to size minus 1. Otherwise it
     * removes the row and asks for the rows from that index on to be rebound.
     */
    public boolean removeItemAt(int index) {
        int count = items.size();
        if (index >= 0 && index < count) {
            items.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, items.size());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lowers the entry's and the title's comment counts by one and rebinds both rows; the comment
     * row itself stays in items. When the count reaches zero, a new empty placeholder is appended
     * at the end, matching the one insertReply removes.
     */
    public void removeComment(TimelineActionModel actionModel, DetailCommentsTitleModel titleModel) {
        actionModel.getEntryInfo().setCommentCount(actionModel.getEntryInfo().getCommentCount() - 1);
        int index = this.items.indexOf(actionModel);
        notifyItemChanged(index);
        titleModel.setCount(titleModel.getCount() - 1);
        index = this.items.indexOf(titleModel);
        notifyItemChanged(index);
        if (actionModel.getEntryInfo().getCommentCount() == 0) {
            //adding empty holder when no comments remain
            this.items.add(new DetailCommentEmptyModel());
            index = this.items.size() - 1;
            notifyItemInserted(index);
        }
    }
}
