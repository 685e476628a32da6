/*
 * Loads the whole exercise library in one request, with no paging: refresh ignores its flag and
 * just reloads. The observer maps each entry to a Model without a subtitle, or passes null on
 * error. bind must run before refresh.
 */
package com.gartetro.feature.workout.exercise.presenter

import androidx.lifecycle.Observer
import com.gartetro.feature.workout.exercise.Model
import com.gartetro.feature.workout.exercise.viewmodel.LibraryViewModel
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.mvp.MvpView
import com.gartetro.keep.commonui.mvp.PresenterBase

class LibraryPresenter : PresenterBase<Model> {

    private var view: MvpView<in Model>? = null
    private lateinit var libraryViewModel: LibraryViewModel

    override fun bind(view: MvpView<in Model>) {
        this.view = view
        libraryViewModel = LibraryViewModel()
        libraryViewModel.liveData.observe(view.lifecycleOwner, Observer {
            if (it?.status == Resource.SUCCESS_FROM_CACHE) {
                val result = ArrayList<Model>()
                // Missing data gives the view an empty list rather than null.
                it.data?.data?.forEach { exercise -> result.add(Model(exercise.picture, exercise.name, exercise.schema)) }
                view.setData(result)
            } else if (it?.status == Resource.ERROR_FROM_CACHE) {
                view.setData(null)
            }
        })
    }

    override fun refresh(isRefresh: Boolean) {
        libraryViewModel.reload()
    }
}
