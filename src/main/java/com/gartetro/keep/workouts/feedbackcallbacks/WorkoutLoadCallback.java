package com.gartetro.keep.workouts.feedbackcallbacks;

import com.gartetro.keep.data.model.home.DailyWorkout;

/**
 * startImmediately is a boxed Boolean, so implementations may receive null.
 */
public interface WorkoutLoadCallback {
  void success(DailyWorkout dailyWorkout, Boolean startImmediately);
}
