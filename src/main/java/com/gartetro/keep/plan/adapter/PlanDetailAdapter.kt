/*
 * Adds two plan-specific rows to the shared workouts list adapter. The int view type is turned
 * back into a WorkoutsBaseModel.ItemType by ordinal. DAYS_HOURS and DESC get their own view and
 * presenter, and every other type goes to the parent's handling. createView and createPresenter
 * must pick the same branch for a type, because the presenter casts the view it is handed.
 */
package com.gartetro.keep.plan.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.home.itemmap.WorkoutsAdapter
import com.gartetro.keep.home.mvp.model.WorkoutsBaseModel
import com.gartetro.keep.plan.mvp.presenter.PlanDetailDaysHoursPresenter
import com.gartetro.keep.plan.mvp.presenter.PlanDetailDescPresenter
import com.gartetro.keep.plan.mvp.view.PlanDetailDaysHoursView
import com.gartetro.keep.plan.mvp.view.PlanDetailDescView

class PlanDetailAdapter : WorkoutsAdapter() {

    override fun createPresenter(baseView: View, viewType: Int): BasePresenter<*, *> {

        // viewType is used as an index into values(), so a value outside the enum's range throws
        // instead of reaching the else branch.
        return when (WorkoutsBaseModel.ItemType.values()[viewType]) {
            // This cast holds only because createView built a PlanDetailDaysHoursView for the same
            // type.
            WorkoutsBaseModel.ItemType.DAYS_HOURS -> PlanDetailDaysHoursPresenter(baseView as PlanDetailDaysHoursView)
            WorkoutsBaseModel.ItemType.DESC -> PlanDetailDescPresenter(baseView as PlanDetailDescView)
            else -> super.createPresenter(baseView, viewType)
        }

    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {

        when (WorkoutsBaseModel.ItemType.values()[viewType]) {
            WorkoutsBaseModel.ItemType.DAYS_HOURS -> return PlanDetailDaysHoursView.inflate(parent)
            WorkoutsBaseModel.ItemType.DESC -> return PlanDetailDescView.inflate(parent)
            else -> return super.createView(parent, viewType)
        }

    }
}
