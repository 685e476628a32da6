/*
 * Builds the like-and-comment action row: createView inflates a TimelineActionView, and
 * createPresenter gives a TimelineActionPresenter that view together with a feed sync repository
 * taken from FeedSyncRepoFactory. This is the only factory here whose presenter needs a dependency
 * beyond the view.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.data.FeedSyncRepoFactory;
import com.gartetro.social.timeline.mvp.model.TimelineActionModel;
import com.gartetro.social.timeline.mvp.presenter.TimelineActionPresenter;
import com.gartetro.social.timeline.mvp.view.TimelineActionView;

import org.jetbrains.annotations.NotNull;

public class LikeAndCommentProvider implements PresenterFactory<TimelineActionModel, TimelineActionView> {


    @NotNull
    @Override
    public TimelineActionView createView(@NotNull ViewGroup parent) {
        // The inflate method sits on the Kotlin companion object, so Java reaches it through
        // Companion rather than as a plain static call.
        return TimelineActionView.Companion.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<TimelineActionModel, TimelineActionView> createPresenter(@NotNull TimelineActionView itemView) {
        // A new FeedSyncRepoFactory is built on every createPresenter call; the presenter receives
        // whatever getFeedSyncRepository() returns.
        return new TimelineActionPresenter(itemView, new FeedSyncRepoFactory().getFeedSyncRepository());
    }
}
