/*
 * Binds the workout header summary. It sets the name, loads the cover with the training offline
 * type, shows the joined count when it is positive, writes the stats, the difficulty and a
 * downloaded marker.
 */
package com.gartetro.keep.workouts.intro

import android.view.View
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.options.ImageOptions
import com.gartetro.keep.commonui.image.type.OfflineType
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.model.WorkoutHeaderModel
import com.gartetro.keep.workouts.view.WorkoutIntroHeaderView

class WorkoutIntroHeaderPresenter(view: WorkoutIntroHeaderView) : BasePresenter<WorkoutIntroHeaderView, WorkoutHeaderModel>(view) {
    override fun bind(model: WorkoutHeaderModel) {
        view.textName.setText(model.name)

        val thumbnailOptions = ImageOptions()
        // Unlike the action item cover, these options set no placeholder.
        thumbnailOptions.setOfflineType(OfflineType.TRAIN)
        view.imgCover.loadUrlWithOptions(model.picture, thumbnailOptions)

        // The joined count shows only when it is positive. Otherwise the view is INVISIBLE
        // and keeps its space.
        if (model.joinedCount > 0) {
            view.textJoinedCount.visibility = View.VISIBLE
            view.textJoinedCount.text = ResourceHelper.getFormattedString(R.string.intl_workout_join, model.joinedCount)
        } else {
            view.textJoinedCount.visibility = View.INVISIBLE
        }

        // Calories and duration are written as their raw toString values, with no number
        // formatting.
        view.textCalories.text = model.calorie.toString()
        view.textMinute.text = model.duration.toString()
        // The difficulty's name is shown.
        view.textLevel.text = WorkoutDifficultyUtils.toDifficulty(model.difficulty).name
        // INVISIBLE rather than GONE keeps the marker's space when the workout is not downloaded.
        view.textDownloaded.visibility = if (model.downloaded) View.VISIBLE else View.INVISIBLE

    }
}
