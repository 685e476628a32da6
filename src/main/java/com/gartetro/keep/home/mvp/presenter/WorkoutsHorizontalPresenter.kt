/*
 * Binds course sections to a titled horizontal card row. bind takes the section from whichever of
 * the two accepted model types arrives, and the companion's bindSection does the rest so that
 * MeditationsPresenter can reuse it. Tapping the section title opens its hashtag, and each plan
 * becomes a card through workoutCard.
 */
package com.gartetro.keep.home.mvp.presenter

import android.text.TextUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.data.model.home.WorkoutHasTagEntity
import com.gartetro.keep.data.model.training.SlimCourseData
import com.gartetro.keep.home.mvp.model.WomenWorkoutsTopModel
import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel
import com.gartetro.keep.home.mvp.model.WorkoutsTagModel
import com.gartetro.keep.home.mvp.view.WorkoutsCardAdapter
import com.gartetro.keep.home.mvp.view.WorkoutsHorizontalView
import com.gartetro.keep.schema.SchemaRouter2

/**
 * A course section (WorkoutsTagModel, or the women's top WomenWorkoutsTopModel): the hashtag's
 * name opens the hashtag, each workout card opens the workout.
 */
class WorkoutsHorizontalPresenter(view: WorkoutsHorizontalView) :
        BasePresenter<WorkoutsHorizontalView, WorkoutsBaseModel>(view) {

    override fun bind(model: WorkoutsBaseModel) {
        // Only these two model types are accepted: any other WorkoutsBaseModel fails the cast to
        // WorkoutsTagModel.
        val section = if (model is WomenWorkoutsTopModel) model.workouts else (model as WorkoutsTagModel).workouts
        bindSection(view, section)
    }

    companion object {
        fun bindSection(view: WorkoutsHorizontalView, section: WorkoutHasTagEntity) {
            view.textTitle.text = section.sectionName
            view.textTitle.setOnClickListener {
                // When hashTagId is null or empty, the title stays clickable but the click does
                // nothing.
                if (!TextUtils.isEmpty(section.hashTagId)) {
                    SchemaRouter2.openSchema(it.context, "keepintl://training/hashtag/" + section.hashTagId)
                }
            }
            view.setCards((section.plans ?: emptyList()).map { workoutCard(it) })
        }

        fun workoutCard(workout: SlimCourseData): WorkoutsCardAdapter.Card {
            val schema = if (TextUtils.isEmpty(workout.schema)) "keepintl://workouts/" + workout.id else workout.schema
            return WorkoutsCardAdapter.Card(workout.name, null, workout.picture, schema)
        }
    }
}
