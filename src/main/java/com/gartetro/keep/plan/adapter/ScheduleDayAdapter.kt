/*
 * Shows one schedule day's rows from a list of ScheduleDayBaseModel items. A row's ItemType
 * ordinal is its view type. createView and createPresenter each map that type to a view and
 * presenter, and the presenter casts the view it receives. Types with no branch get a blank
 * placeholder view and a null presenter, so such rows show nothing.
 */
package com.gartetro.keep.plan.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.plan.mvp.model.ScheduleDayBaseModel
import com.gartetro.keep.plan.mvp.presenter.ScheduleArticlePresenter
import com.gartetro.keep.plan.mvp.presenter.ScheduleCalorieItemPresenter
import com.gartetro.keep.plan.mvp.presenter.ScheduleDayCoachPresenter
import com.gartetro.keep.plan.mvp.presenter.ScheduleDayExtraPresenter
import com.gartetro.keep.plan.mvp.presenter.ScheduleDayRestPresenter
import com.gartetro.keep.workouts.intro.ScheduleDayTitlePresenter
import com.gartetro.keep.plan.mvp.presenter.ScheduleDayWorkoutPresenter
import com.gartetro.keep.plan.mvp.view.ScheduleArticleView
import com.gartetro.keep.plan.mvp.view.ScheduleCalorieItemView
import com.gartetro.keep.plan.mvp.view.ScheduleDayCoachView
import com.gartetro.keep.plan.mvp.view.ScheduleDayRestView
import com.gartetro.keep.plan.mvp.view.ScheduleDayTitleView
import com.gartetro.keep.plan.mvp.view.ScheduleDayWorkoutExtraItemView
import com.gartetro.keep.plan.mvp.view.ScheduleDayWorkoutItemView

class ScheduleDayAdapter : PresenterRecyclerAdapter<ScheduleDayBaseModel>() {

    override fun getItemViewType(position: Int): Int {
        // Decoded again by values()[viewType] in createView and createPresenter, so both sides use
        // the same enum ordering.
        return data[position].type.ordinal
    }

    override fun createPresenter(baseView: View, viewType: Int): BasePresenter<*, *>? {
        // The else branch returns null for any ItemType not listed here. Those are the same types
        // that createView answers with EmptyViewHolder, so the placeholder never gets a presenter
        // that would cast it.
        return when (ScheduleDayBaseModel.ItemType.values()[viewType]) {
            ScheduleDayBaseModel.ItemType.WORKOUT -> ScheduleDayWorkoutPresenter(baseView as ScheduleDayWorkoutItemView)
            ScheduleDayBaseModel.ItemType.REST_DAY -> ScheduleDayRestPresenter(baseView as ScheduleDayRestView)
            ScheduleDayBaseModel.ItemType.COACH -> ScheduleDayCoachPresenter(baseView as ScheduleDayCoachView)
            // The presenter for TITLE comes from the workouts.intro package, while its view comes
            // from plan.mvp.view.
            ScheduleDayBaseModel.ItemType.TITLE -> ScheduleDayTitlePresenter(baseView as ScheduleDayTitleView)
            ScheduleDayBaseModel.ItemType.EXTRA -> ScheduleDayExtraPresenter(baseView as ScheduleDayWorkoutExtraItemView)
            ScheduleDayBaseModel.ItemType.ARTICLE -> ScheduleArticlePresenter(baseView as ScheduleArticleView)
            ScheduleDayBaseModel.ItemType.CALORIE -> ScheduleCalorieItemPresenter(baseView as ScheduleCalorieItemView)
            else -> null
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        // Each branch here must return the view class that the matching createPresenter branch
        // casts to.
        return when (ScheduleDayBaseModel.ItemType.values()[viewType]) {
            ScheduleDayBaseModel.ItemType.WORKOUT -> ScheduleDayWorkoutItemView.inflate(parent)
            ScheduleDayBaseModel.ItemType.REST_DAY -> ScheduleDayRestView.inflate(parent)
            ScheduleDayBaseModel.ItemType.COACH -> ScheduleDayCoachView.inflate(parent)
            ScheduleDayBaseModel.ItemType.TITLE -> ScheduleDayTitleView.inflate(parent)
            ScheduleDayBaseModel.ItemType.EXTRA -> ScheduleDayWorkoutExtraItemView.inflate(parent)
            ScheduleDayBaseModel.ItemType.ARTICLE -> ScheduleArticleView.inflate(parent)
            ScheduleDayBaseModel.ItemType.CALORIE -> ScheduleCalorieItemView.inflate(parent)
            else -> EmptyViewHolder(parent)
        }
    }

    /**
     * This placeholder gives unlisted types an empty View built from the parent's context. Each
     * call of getView creates a fresh View.
     */
    private class EmptyViewHolder(private val group: ViewGroup) : PresenterView {
        override fun getView(): View = View(group.context)
    }
}
