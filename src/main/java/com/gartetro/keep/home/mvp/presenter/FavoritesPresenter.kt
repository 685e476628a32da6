/*
 * Binds the favourites entry row with a fixed title string and a click that starts
 * FavoritesActivity from the row's context. The model's content is never read.
 */
package com.gartetro.keep.home.mvp.presenter

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel
import com.gartetro.keep.home.mvp.view.WorkoutsCategoryView
import com.gartetro.keep.workouts.favorite.FavoritesActivity

/**
 * The entry to the user's favourite workouts.
 */
class FavoritesPresenter(view: WorkoutsCategoryView) :
        BasePresenter<WorkoutsCategoryView, WorkoutsBaseModel>(view) {

    override fun bind(model: WorkoutsBaseModel) {
        view.textTitle.setText(R.string.workouts_favorites)
        view.setOnClickListener { FavoritesActivity.start(it.context) }
    }
}
