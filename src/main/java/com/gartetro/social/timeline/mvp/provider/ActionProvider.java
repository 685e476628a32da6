/*
 * Builds the exercise row for ActionModel items: createView inflates a TimelineExerciseView into
 * the given parent, and createPresenter wraps such a view in an ExerciseItemPresenter.
 */
package com.gartetro.social.timeline.mvp.provider;

import android.view.ViewGroup;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterFactory;
import com.gartetro.social.timeline.mvp.model.ActionModel;
import com.gartetro.social.timeline.mvp.presenter.ExerciseItemPresenter;
import com.gartetro.social.timeline.mvp.view.TimelineExerciseView;

import org.jetbrains.annotations.NotNull;

public class ActionProvider implements PresenterFactory<ActionModel, TimelineExerciseView> {
    @NotNull
    @Override
    public TimelineExerciseView createView(@NotNull ViewGroup parent) {
        // Each call yields a new view; its type matches what createPresenter accepts.
        return TimelineExerciseView.inflate(parent);
    }

    @NotNull

    @Override
    public ItemPresenter<ActionModel, TimelineExerciseView> createPresenter(@NotNull TimelineExerciseView itemView) {
        // Each call creates a separate presenter tied to the given view.
        return new ExerciseItemPresenter(itemView);
    }
}
