/*
 * Turns the workouts tab data from WorkoutsViewModel into an ordered list of row models for
 * WorkoutsFragment. bindFragment observes the tab LiveData and, depending on the resource status,
 * hides the empty view, shows the built rows or shows the empty view. reload asks the view model
 * to refresh, and the new data reaches the fragment through that same observer.
 */
package com.gartetro.keep.home.helper

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.framework.resource.Resource
import com.gartetro.keep.data.model.training.WorkoutsTabEntity
import com.gartetro.keep.home.fragment.WorkoutsFragment
import com.gartetro.keep.home.mvp.model.ChallengeItemModel
import com.gartetro.keep.home.mvp.model.CollectionItemModel
import com.gartetro.keep.home.mvp.model.ExerciseLibItemModel
import com.gartetro.keep.home.mvp.model.MeditationsModel
import com.gartetro.keep.home.mvp.model.WomenWorkoutsTopModel
import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel
import com.gartetro.keep.home.mvp.model.WorkoutsTagModel
import com.gartetro.keep.home.viewmodel.WorkoutsViewModel

@SuppressLint("SwitchIntDef")
class WorkoutsTabHelper(private val viewModel: WorkoutsViewModel) {

    private var fragment: WorkoutsFragment? = null

    fun reload() {
        viewModel.refreshData()
    }

    fun bindFragment(fragment: WorkoutsFragment) {
        this.fragment = fragment
        // The fragment is the lifecycle owner, so the observer is removed when the fragment is
        // destroyed.
        viewModel.tabData.observe(fragment, Observer {
            if (it != null) {
                // Only SUCCESS_FROM_CACHE renders rows; CACHED just hides the empty view, and
                // every other status shows it.
                when (it.status) {
                    Resource.CACHED -> this.fragment?.hideEmptyView()
                    Resource.SUCCESS_FROM_CACHE -> this.fragment?.showWorkouts(buildItems(it.data?.data))
                    else -> this.fragment?.showEmptyView()
                }
            }
        })
    }

    private fun buildItems(data: WorkoutsTabEntity.WorkoutsTabData?): List<WorkoutsBaseModel>? {
        // Row order is shortcuts (training app only), exercise library, courses, other tags,
        // challenges, meditation sections, then meditation tags; null data gives a null list.
        return data?.run {
            val models = ArrayList<WorkoutsBaseModel>()
            if (AppVariant.isTrainingApp) {
                addShortcuts(models)
            }
            this.exercisesLib?.let {
                models.add(ExerciseLibItemModel(it))
            }
            var isFirstWorkout = false
            this.courses?.toMutableList()?.let { courses ->
                if (!courses.isEmpty() && AppVariant.isWomenApp) {
                    isFirstWorkout = true
                    models.add(WomenWorkoutsTopModel(courses[0], false, true))
                    // Removing the course keeps the loop from adding it twice. This works on a
                    // copy, so the entity's own list stays whole for later rebuilds.
                    courses.removeAt(0)
                }
                for (workout in courses) {
                    models.add(WorkoutsTagModel(workout, false, isFirstWorkout))
                }
            }
            this.otherTags?.let {
                // A null hashtags list counts as size 0, so a tag group with no hashtags adds no
                // row.
                if (it.hashtags?.size ?: 0 > 0) {
                    models.add(CollectionItemModel(it))
                }
            }
            // Challenges are left out of the women app.
            if (!AppVariant.isWomenApp) {
                this.exerciseChallenges?.let {
                    models.add(ChallengeItemModel(it))
                }
            }
            this.meditationTopSections?.let {
                for (top in it) {
                    models.add(MeditationsModel(top))
                }
            }
            this.meditationOtherTags?.let {
                if (it.hashtags?.size ?: 0 > 0) {
                    models.add(CollectionItemModel(it))
                }
            }

            models
        }
    }

    private fun addShortcuts(models: MutableList<WorkoutsBaseModel>) {
        models.add(WorkoutsBaseModel(WorkoutsBaseModel.ItemType.FAVORITES))
        models.add(WorkoutsBaseModel(WorkoutsBaseModel.ItemType.EXPLORE_ALL))
    }
}
