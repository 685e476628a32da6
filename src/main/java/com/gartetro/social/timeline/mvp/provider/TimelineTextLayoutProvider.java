/*
 * Builds the text-layout row for TimelineTextLayoutModel items: createView inflates a
 * TimelineTextViewLayout into the parent, and createPresenter pairs that view with a
 * TimelineTextLayoutPresenter.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.TimelineTextLayoutModel;
import com.gartetro.social.timeline.mvp.presenter.TimelineTextLayoutPresenter;
import com.gartetro.social.timeline.mvp.view.TimelineTextViewLayout;

import org.jetbrains.annotations.NotNull;

public class TimelineTextLayoutProvider implements PresenterFactory<TimelineTextLayoutModel, TimelineTextViewLayout> {


    @NotNull
    @Override
    public TimelineTextViewLayout createView(@NotNull ViewGroup parent) {
        // The layout class does its own inflation; this factory only supplies the parent.
        return TimelineTextViewLayout.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<TimelineTextLayoutModel, TimelineTextViewLayout> createPresenter(@NotNull TimelineTextViewLayout itemView) {
        // Each created view receives its own presenter instance.
        return new TimelineTextLayoutPresenter(itemView);
    }
}
