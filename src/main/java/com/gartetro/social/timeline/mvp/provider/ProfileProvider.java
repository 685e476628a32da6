/*
 * Builds the profile row for ProfileModel items: createView inflates a TimelineProfileView, and
 * createPresenter wraps that view in a ProfilePresenter.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.ProfileModel;
import com.gartetro.social.timeline.mvp.presenter.ProfilePresenter;
import com.gartetro.social.timeline.mvp.view.TimelineProfileView;

import org.jetbrains.annotations.NotNull;

public class ProfileProvider implements PresenterFactory<ProfileModel, TimelineProfileView> {


    @NotNull
    @Override
    public TimelineProfileView createView(@NotNull ViewGroup parent) {
        // Inflation is reached through the view's Kotlin companion object, since Java sees it
        // there rather than as a static method.
        return TimelineProfileView.Companion.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<ProfileModel, TimelineProfileView> createPresenter(@NotNull TimelineProfileView itemView) {
        // Each view gets its own presenter instance.
        return new ProfilePresenter(itemView);
    }
}
