/*
 * Builds the plain text row: createView inflates a TimelineTextView into the parent, and
 * createPresenter attaches a TimelineTextPresenter that writes the model's text on each bind.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.TimelineTextModel;
import com.gartetro.social.timeline.mvp.presenter.TimelineTextPresenter;
import com.gartetro.social.timeline.mvp.view.TimelineTextView;

import org.jetbrains.annotations.NotNull;

public class TimelineTextProvider implements PresenterFactory<TimelineTextModel, TimelineTextView> {


    @NotNull
    @Override
    public TimelineTextView createView(@NotNull ViewGroup parent) {
        // Returns a new text view per call, inflated against the given parent.
        return TimelineTextView.inflate(parent);
    }

    @NotNull
    @Override
    public ItemPresenter<TimelineTextModel, TimelineTextView> createPresenter(@NotNull TimelineTextView itemView) {
        // A separate presenter per view keeps each row's text binding independent.
        return new TimelineTextPresenter(itemView);
    }
}
