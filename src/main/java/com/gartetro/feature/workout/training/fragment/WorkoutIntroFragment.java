/*
 * Hooks TrainingActivity into the launch flow of BaseWorkoutIntroFragment. startTraining passes
 * the context, intent and workout on to the base class's startTrainingActivity, naming
 * TrainingActivity as the screen to open.
 */
package com.gartetro.feature.workout.training.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gartetro.feature.workout.training.activity.TrainingActivity;
import com.gartetro.keep.data.model.home.DailyWorkout;
import com.gartetro.keep.home.fragment.BaseWorkoutIntroFragment;

public class WorkoutIntroFragment extends BaseWorkoutIntroFragment {

    @Override
    protected void startTraining(Context context, Intent intent, DailyWorkout trainDailyDetail) {
        super.startTrainingActivity(context, TrainingActivity.class, intent, trainDailyDetail);
    }

    public static WorkoutIntroFragment newInstance(Context context, Bundle bundle) {
        // Fragment.instantiate creates the fragment through its no-argument constructor and
        // attaches the bundle as its arguments, so any state must travel in that bundle.
        return (WorkoutIntroFragment) Fragment.instantiate(context, WorkoutIntroFragment.class.getName(), bundle);
    }
}
