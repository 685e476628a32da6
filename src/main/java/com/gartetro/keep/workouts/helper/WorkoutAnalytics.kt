/*
 * Sends four training events to Analytics, each carrying the workout id, name and finish count
 * under the same keys. The start event also adds the workout's playlist name from
 * WorkoutPlaylistStore, and the completion event adds a fixed refer value.
 */
package com.gartetro.keep.workouts.helper

import com.gartetro.keep.domain.workout.WorkoutPlaylistStore
import com.gartetro.keep.intl.analytics.Analytics
import java.util.HashMap

object WorkoutAnalytics {

    fun trackTrainingStart(workoutId: String, workoutName: String, workoutFinishTimes: Int) {
        Analytics.logEvent("training_start_click", HashMap<String, Any>().apply {
            put("workout_id", workoutId)
            put("workout_name", workoutName)
            put("new_workoutFinishTimes", workoutFinishTimes)
            // The playlist is looked up when this method runs, so the event carries whatever is
            // stored for this workout at that moment.
            put("music", WorkoutPlaylistStore.getPlaylistName(workoutId))
        })
    }

    fun trackPageTrainingComplete(workoutId: String, workoutName: String, workoutFinishTimes: Int) {
        Analytics.logEvent("page_training_complete", HashMap<String, Any>().apply {
            put("workout_id", workoutId)
            put("workout_name", workoutName)
            put("new_workoutFinishTimes", workoutFinishTimes)
            // This is a fixed referrer that callers can't change.
            put("refer", "page_training")
        })
    }

    fun trackTrainingShareShow(workoutId: String, workoutName: String, workoutFinishTimes: Int) {
        Analytics.logEvent("training_share_show", HashMap<String, Any>().apply {
            put("workout_id", workoutId)
            put("workout_name", workoutName)
            put("new_workoutFinishTimes", workoutFinishTimes)
        })
    }

    fun trackTrainingShareExit(workoutId: String, workoutName: String, workoutFinishTimes: Int) {
        Analytics.logEvent("training_share_exit", HashMap<String, Any>().apply {
            put("workout_id", workoutId)
            put("workout_name", workoutName)
            put("new_workoutFinishTimes", workoutFinishTimes)
        })
    }
}
