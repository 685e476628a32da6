/*
 * Receives the workout intro model of a clicked item.
 */
package com.gartetro.keep.workouts.feedbackcallbacks;

import com.gartetro.keep.workouts.model.WorkoutIntroModel;

public interface ItemClickCallback {
    void onClick(WorkoutIntroModel workoutIntroModel);
}
