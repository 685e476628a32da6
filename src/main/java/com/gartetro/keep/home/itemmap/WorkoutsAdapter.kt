/*
 * Maps each WorkoutsBaseModel row to a view and a presenter, using the row's ItemType ordinal as
 * the RecyclerView view type. Several types share a layout: WORKOUTS, COLLECTION,
 * EXERCISE_CHALLENGE and MEDITATIONS all inflate WorkoutsHorizontalView, and EXERCISE_LIBRARY and
 * EXPLORE_ALL both inflate WorkoutsCategoryView. Each of these types still gets its own presenter,
 * so the view class sets the layout while the type sets the behaviour. Any type not listed becomes
 * a zero-height placeholder. createView and createPresenter run for the same viewType, so the
 * casts in createPresenter rely on createView having produced that class.
 */
package com.gartetro.keep.home.itemmap

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.home.mvp.presenter.CollectionPresenter
import com.gartetro.keep.home.mvp.presenter.ExerciseChallengePresenter
import com.gartetro.keep.home.mvp.presenter.ExerciseLibraryPresenter
import com.gartetro.keep.home.mvp.presenter.ExploreAllPresenter
import com.gartetro.keep.home.mvp.presenter.FavoritesPresenter
import com.gartetro.keep.home.mvp.presenter.Item0dpHeightPresenter
import com.gartetro.keep.home.mvp.presenter.MeditationsPresenter
import com.gartetro.keep.home.mvp.presenter.WorkoutsHorizontalPresenter
import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel
import com.gartetro.keep.home.mvp.view.FavoriteEntryView
import com.gartetro.keep.home.mvp.view.Item0dpHeightView
import com.gartetro.keep.home.mvp.view.WomenTopWorkoutsHorizontalView
import com.gartetro.keep.home.mvp.view.WorkoutsCategoryView
import com.gartetro.keep.home.mvp.view.WorkoutsHorizontalView

class WorkoutsAdapter : PresenterRecyclerAdapter<WorkoutsBaseModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        // Reverses getItemViewType. For example, a MEDITATIONS row reports MEDITATIONS.ordinal,
        // which indexes back to MEDITATIONS and inflates WorkoutsHorizontalView.
        return when(WorkoutsBaseModel.ItemType.values()[viewType]) {
            WorkoutsBaseModel.ItemType.WORKOUTS -> WorkoutsHorizontalView.factory.inflate(parent)
            WorkoutsBaseModel.ItemType.COLLECTION -> WorkoutsHorizontalView.factory.inflate(parent)
            WorkoutsBaseModel.ItemType.FAVORITES -> FavoriteEntryView.factory2.inflate(parent)
            WorkoutsBaseModel.ItemType.EXERCISE_LIBRARY -> WorkoutsCategoryView.factory.inflate(parent)
            WorkoutsBaseModel.ItemType.EXERCISE_CHALLENGE -> WorkoutsHorizontalView.factory.inflate(parent)
            WorkoutsBaseModel.ItemType.MEDITATIONS -> WorkoutsHorizontalView.factory.inflate(parent)
            WorkoutsBaseModel.ItemType.EXPLORE_ALL -> WorkoutsCategoryView.factory.inflate(parent)
            WorkoutsBaseModel.ItemType.WOMEN_WORKOUTS_TOP -> WomenTopWorkoutsHorizontalView.factory.inflate(parent)
            else -> return Item0dpHeightView.factory.inflate(parent)
        }
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *> {
        // A type added to one when block needs the matching entry in the other; otherwise the type
        // falls to the placeholder in one place and to a cast in the other, which throws
        // ClassCastException.
        when(WorkoutsBaseModel.ItemType.values()[viewType]) {
            WorkoutsBaseModel.ItemType.WORKOUTS -> return WorkoutsHorizontalPresenter(view as WorkoutsHorizontalView)
            WorkoutsBaseModel.ItemType.COLLECTION -> return CollectionPresenter(view as WorkoutsHorizontalView)
            WorkoutsBaseModel.ItemType.EXERCISE_LIBRARY -> return ExerciseLibraryPresenter(view as WorkoutsCategoryView)
            WorkoutsBaseModel.ItemType.EXERCISE_CHALLENGE -> return ExerciseChallengePresenter(view as WorkoutsHorizontalView)
            WorkoutsBaseModel.ItemType.MEDITATIONS -> return MeditationsPresenter(view as WorkoutsHorizontalView)
            WorkoutsBaseModel.ItemType.EXPLORE_ALL -> return ExploreAllPresenter(view as WorkoutsCategoryView)
            // WORKOUTS and WOMEN_WORKOUTS_TOP share a presenter class but use different views, so
            // the women top row keeps its own layout while the binding logic is the same.
            WorkoutsBaseModel.ItemType.WOMEN_WORKOUTS_TOP -> return WorkoutsHorizontalPresenter(view as WomenTopWorkoutsHorizontalView)
            WorkoutsBaseModel.ItemType.FAVORITES -> return FavoritesPresenter(view as WorkoutsCategoryView)
            else -> return Item0dpHeightPresenter(view as Item0dpHeightView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Reads data directly rather than through getItem, so position must be within the current
        // data list.
        return (data[position] as WorkoutsBaseModel).type.ordinal
    }
}
