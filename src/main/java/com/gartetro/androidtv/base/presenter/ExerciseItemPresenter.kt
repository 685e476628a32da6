/*
 * Renders ExerciseCardModel items into ExerciseCardView cards, showing the step's exercise
 * thumbnail and name. A model without a step leaves the card's picture and label as they were.
 */
package com.gartetro.androidtv.base.presenter

import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.model.ExerciseCardModel
import com.gartetro.androidtv.base.utils.WorkoutHelper
import com.gartetro.androidtv.base.view.ExerciseCardView
import com.gartetro.keep.commonui.image.view.KeepImageView

class ExerciseItemPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val view = ExerciseCardView(context)
        return Presenter.ViewHolder(view)
    }

    /**
     * Items that are not ExerciseCardModel are ignored, and the view stays unbound.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        if (item is ExerciseCardModel) {
            val view = viewHolder?.view as ExerciseCardView
            bindModel(view, item)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {

    }

    private fun bindModel(view: ExerciseCardView, model: ExerciseCardModel) {
        model.step?.let {
            // The thumbnail depends on both the exercise and the gender.
            view.findViewById<KeepImageView>(R.id.cardViewPicture).loadUrl(
                    WorkoutHelper.getThumbnail2(it.exercise, model.isMale))
            // The label comes from the same step's exercise as the thumbnail, so the picture and
            // the name always describe one exercise.
            view.findViewById<TextView>(R.id.cardViewLabel).text = it.exercise.name
        }
    }
}
