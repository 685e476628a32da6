/*
 * Exercise list that shows the whole library under the generic exercises title and loads it
 * through a LibraryPresenter.
 */
package com.gartetro.feature.workout.exercise

import android.os.Bundle
import android.view.View
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.exercise.presenter.LibraryPresenter
import com.gartetro.keep.commonui.widget.CustomTitleBarItem

class ExerciseLibraryFragment : ExerciseListFragment() {

    init {
        // Set at construction, before any lifecycle callback, so the presenter is ready when the
        // base class's onLazyLoad runs.
        presenter = LibraryPresenter()
        presenter.attachView(this)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        requireView().findViewById<CustomTitleBarItem>(R.id.listTitleBar).setTitle(getString(R.string.intl_exercises))
    }
}
