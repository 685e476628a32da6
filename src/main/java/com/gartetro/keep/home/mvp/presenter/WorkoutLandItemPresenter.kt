/*
 * Binds one workout of a collection to its row. The row gets the cover image, the name, one line
 * joining minutes and difficulty, and a click that opens the workout's intro route built from its
 * id.
 */
package com.gartetro.keep.home.mvp.presenter

import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.view.KeepImageView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.mvp.model.HashtagWorkoutModel
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils
import com.gartetro.keep.workouts.view.HashtagWorkoutItemView

/**
 * A workout row of a collection: cover, name, minutes with difficulty; a tap opens the workout.
 */
class WorkoutLandItemPresenter(view: HashtagWorkoutItemView) : BasePresenter<HashtagWorkoutItemView, HashtagWorkoutModel>(view) {

    override fun bind(model: HashtagWorkoutModel) {
        val workout = model.slimCourseData
        // A null picture is passed to loadUrl as an empty string.
        view.findViewById<KeepImageView>(R.id.imgWorkoutItemCover).loadUrl(workout.picture ?: "")
        view.findViewById<TextView>(R.id.textWorkoutItemName).text = workout.name
        // The raw difficulty is converted once, and both its name and its description feed the
        // formatted line.
        val difficulty = WorkoutDifficultyUtils.toDifficulty(workout.difficulty)
        // intl_n_minutes_k takes three arguments in this order: the duration as text, the
        // difficulty's name and the difficulty's description.
        view.findViewById<TextView>(R.id.textWorkoutItemDifficult).text = view.context.getString(R.string.intl_n_minutes_k,
                workout.duration.toString(), difficulty.name, difficulty.getDescription())
        view.setOnClickListener { SchemaRouter2.openSchema(view.context, "keepintl://workouts/" + workout.id) }
    }
}
