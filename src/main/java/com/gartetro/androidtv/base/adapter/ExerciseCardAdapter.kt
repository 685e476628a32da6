/*
 * Leanback adapter for exercise cards: the selector returns one shared ExerciseItemPresenter for
 * every item, so each ExerciseCardModel added through addExerciseCard renders with the same
 * presenter instance.
 */
package com.gartetro.androidtv.base.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.gartetro.androidtv.base.model.ExerciseCardModel
import com.gartetro.androidtv.base.presenter.ExerciseItemPresenter

class ExerciseCardAdapter : ArrayObjectAdapter() {

    private val presenter = ExerciseItemPresenter()

    init {
        presenterSelector = object : PresenterSelector() {
            override fun getPresenter(item: Any): Presenter = presenter
        }
    }

    fun addExerciseCard(model: ExerciseCardModel) {
        add(model)
    }

}
