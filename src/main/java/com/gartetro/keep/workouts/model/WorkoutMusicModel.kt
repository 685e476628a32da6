/*
 * Item tagged MUSIC that holds a playlist name and a workout id, both empty strings until
 * assigned.
 */
package com.gartetro.keep.workouts.model

class WorkoutMusicModel : WorkoutIntroTypeModel(ItemType.MUSIC) {
    var playlistName = ""
    var workoutId = ""
}
