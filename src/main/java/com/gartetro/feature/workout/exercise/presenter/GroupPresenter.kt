/*
 * Pages through one exercise group. refresh sets the page flag and cursor, then asks
 * GroupViewModel to reload. The observer turns each returned exercise into a Model whose subtitle
 * is its difficulty description, and passes the items to the view with a flag saying whether a
 * further page exists. bind must run before refresh, because refresh uses the lateinit
 * groupViewModel.
 */
package com.gartetro.feature.workout.exercise.presenter

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.gartetro.feature.workout.exercise.Model
import com.gartetro.feature.workout.exercise.viewmodel.GroupViewModel
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.commonui.mvp.MvpView
import com.gartetro.keep.commonui.mvp.PresenterBase
import com.gartetro.keep.data.model.training.ExerciseEntity
import com.gartetro.keep.domain.workout.WorkoutDifficultyUtils

class GroupPresenter(private val groupId: String) : PresenterBase<Model> {

    private var view: MvpView<in Model>? = null
    private lateinit var groupViewModel: GroupViewModel
    /**
     * lastId from the latest response; a null or empty value is reported to the view as no further
     * page.
     */
    private var nextCursor: String? = null
    private var firstPage = true

    override fun bind(view: MvpView<in Model>) {
        this.view = view
        groupViewModel = GroupViewModel(groupId)
        groupViewModel.liveData.observe(view.lifecycleOwner, Observer {
            // Only the success and error cache states are handled; any other status is ignored.
            if (it?.status == Resource.SUCCESS_FROM_CACHE) {
                // Cleared before parsing, so a response without data reports no further page.
                nextCursor = null
                val items = ArrayList<Model>()
                it.data?.data?.apply {
                    this.exercises?.forEach { exercise ->
                        items.add(Model(exercise.picture, exercise.name.orEmpty(), exercise.schema, exercise.descriptionOf()))
                    }
                    nextCursor = this.lastId
                }
                view.setData(items, firstPage, !TextUtils.isEmpty(nextCursor))
            } else if (it?.status == Resource.ERROR_FROM_CACHE) {
                // On error the view gets null items and no further page, and the cursor is
                // dropped.
                nextCursor = null
                view.setData(null, firstPage, false)
            }
        })
    }

    override fun refresh(isRefresh: Boolean) {
        // true restarts from the first page by clearing the cursor; false continues from the
        // lastId of the previous response.
        firstPage = isRefresh
        if (firstPage)
            nextCursor = null
        groupViewModel.reload(nextCursor)
    }

    private fun ExerciseEntity.descriptionOf() = WorkoutDifficultyUtils.toDifficulty(this.difficulty).getDescription()
}
