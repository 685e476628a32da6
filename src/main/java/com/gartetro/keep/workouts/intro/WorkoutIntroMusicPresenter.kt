/*
 * Binds a workout's playlist row, whose name and icon are visible only while the background-sound
 * preference is on.
 */
package com.gartetro.keep.workouts.intro

import android.view.View
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.domain.workout.WorkoutPreferences
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.workouts.model.WorkoutMusicModel
import com.gartetro.keep.workouts.view.WorkoutIntroMusicView

class WorkoutIntroMusicPresenter(view: WorkoutIntroMusicView) : BasePresenter<WorkoutIntroMusicView, WorkoutMusicModel>(view) {
    override fun bind(model: WorkoutMusicModel) {
        view.textIntroPlaylist.visibility = if (WorkoutPreferences.shouldBackSound()) View.VISIBLE else View.INVISIBLE
        // The icon copies the text's visibility, so both show or hide together; this has to run
        // after the line above sets it.
        view.imgIntroPlaylistIcon.visibility = view.textIntroPlaylist.visibility
        view.textIntroPlaylist.text = model.playlistName
        // The whole view opens the workout's playlists, even when its text is hidden.
        view.setOnClickListener { SchemaRouter2.openSchema(view.context, "keepintl://music/list/${model.workoutId}") }
    }
}
