package com.gartetro.keep.home.mvp.presenter

import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel
import com.gartetro.keep.home.mvp.view.WorkoutsCategoryView
import com.gartetro.keep.workouts.search.SearchActivity

/**
 * The entry to all workouts: the search screen, which lists every workout until a keyword narrows it.
 */
class ExploreAllPresenter(view: WorkoutsCategoryView) :
        BasePresenter<WorkoutsCategoryView, WorkoutsBaseModel>(view) {

    override fun bind(model: WorkoutsBaseModel) {
        view.textTitle.setText(R.string.workouts_explore_all)
        view.setOnClickListener { SearchActivity.start(it.context) }
    }
}
