/*
 * Turns each hashtag detail model into a row whose view and presenter are chosen by its item type.
 * getItemViewType reports the enum ordinal. createView and createPresenter both map that number
 * back with values(), so each branch of one must pair with the same branch of the other.
 */
package com.gartetro.keep.workouts.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.home.mvp.presenter.WorkoutLandItemPresenter
import com.gartetro.keep.home.mvp.model.HashtagDetailBaseModel
import com.gartetro.keep.home.mvp.model.HashtagDetailBaseModel.ItemType
import com.gartetro.keep.plan.mvp.view.ScheduleDayTitleView
import com.gartetro.keep.workouts.intro.HashTagArticlePresenter
import com.gartetro.keep.workouts.intro.HashtagHeaderPresenter
import com.gartetro.keep.workouts.intro.ScheduleDayTitlePresenter
import com.gartetro.keep.workouts.view.HashTagArticleItemView
import com.gartetro.keep.workouts.view.HashtagHeaderItemView
import com.gartetro.keep.workouts.view.HashtagWorkoutItemView

class HashtagDetailAdapter : PresenterRecyclerAdapter<HashtagDetailBaseModel>(){

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException. The when is
        // exhaustive, so a new ItemType constant fails to compile until both methods handle it.
        val itemType = ItemType.values()[viewType]
        return when (itemType) {
            ItemType.HEADER -> HashtagHeaderItemView.creator.inflate(parent)
            ItemType.WORKOUT -> HashtagWorkoutItemView.creator.inflate(parent)
            ItemType.TITLE -> ScheduleDayTitleView.inflate(parent)
            ItemType.ARTICLE -> HashTagArticleItemView.creator.inflate(parent)
        }
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        val itemType = ItemType.values()[viewType]
        return when (itemType) {
            // Each cast expects the view that createView built for the same type, and a mismatch
            // raises ClassCastException. WORKOUT rows reuse the home module's
            // WorkoutLandItemPresenter.
            ItemType.HEADER -> HashtagHeaderPresenter(view as HashtagHeaderItemView)
            ItemType.WORKOUT -> WorkoutLandItemPresenter(view as HashtagWorkoutItemView)
            ItemType.TITLE -> ScheduleDayTitlePresenter(view as ScheduleDayTitleView)
            ItemType.ARTICLE -> HashTagArticlePresenter(view as HashTagArticleItemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: a model with itemType TITLE returns TITLE.ordinal, which values() turns back
        // into TITLE in both factory methods.
        return data[position].itemType.ordinal
    }

}
