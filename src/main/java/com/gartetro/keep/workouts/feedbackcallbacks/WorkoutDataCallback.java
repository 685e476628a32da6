/*
 * Delivers a loaded daily workout and, separately, its dynamic data, as two independent calls.
 */
package com.gartetro.keep.workouts.feedbackcallbacks;

import com.gartetro.keep.data.model.home.DailyWorkout;
import com.gartetro.keep.data.model.training.WorkoutDynamicData;

public interface WorkoutDataCallback {
  void onWorkoutLoaded(DailyWorkout dailyWorkout);

  void onDynamicDataLoaded(WorkoutDynamicData.DynamicData dynamicData);
}
