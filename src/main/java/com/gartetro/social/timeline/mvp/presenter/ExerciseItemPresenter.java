/*
 * Binds an exercise row from an ActionModel, filling name, duration and calorie labels, and makes
 * a tap on the row start TrainingLogDetailActivity for the model's training log id. The click is
 * set up in bind and handled by openTrainingLog, which uses the stored view's context.
 */
package com.gartetro.social.timeline.mvp.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter;
import com.gartetro.keep.workouts.activity.TrainingLogDetailActivity;
import com.gartetro.social.timeline.mvp.model.ActionModel;
import com.gartetro.social.timeline.mvp.view.TimelineExerciseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExerciseItemPresenter extends ItemPresenter<ActionModel, TimelineExerciseView> {

    /**
     * The same object passed to the base constructor, kept with its concrete type so the label
     * fields can be reached directly.
     */
    private TimelineExerciseView view;

    public ExerciseItemPresenter(@NotNull TimelineExerciseView itemView) {
        super(itemView);
        view = itemView;
    }

    /**
     * Lint warns about text built by concatenation in setText, which the calorie line does; the
     * annotation silences that check for this method.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bind(@NotNull ActionModel model, int position, @Nullable List<?> payloads) {
        super.bind(model, position, payloads);
        view.exerciseLabel.setText(model.getName());
        view.durationLabel.setText(model.getDuration());
        // Prefixing an empty string makes the value a String, so setText shows it as text rather
        // than picking another overload; a calorie of 120 shows "120".
        view.calorieLabel.setText("" + model.getCalorie());
        // Replaced on each bind and capturing the current model, so the opened log always matches
        // the row's latest data.
        view.setOnClickListener(v -> openTrainingLog(model, v));
    }

    private void openTrainingLog(ActionModel model, View v) {
        TrainingLogDetailActivity.Companion.start(view.getContext(), model.getTrainingLogId());
    }
}
