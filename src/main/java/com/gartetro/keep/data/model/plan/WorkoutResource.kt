/*
 * Ties a workout id to a WorkoutPackets value and to optional audio and video metadata. Every
 * property is nullable and can be assigned only inside the class.
 */
package com.gartetro.keep.data.model.plan

import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.home.WorkoutPackets

class WorkoutResource {
    var workoutResourcePacket: WorkoutPackets? = null
        get() = field
        private set

    var workoutId: String? = null
        private set

    var courseAudio: DailyWorkout.MediaMetaData? = null
        private set

    var courseVideo: DailyWorkout.MediaMetaData? = null
        private set
}
