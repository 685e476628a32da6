/*
 * Binds a schedule day's coach text into its TextView, with no other state or interaction.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.CoachModel
import com.gartetro.keep.plan.mvp.view.ScheduleDayCoachView

/**
 * Shows the coach text of a schedule day
 */
class ScheduleDayCoachPresenter(view: ScheduleDayCoachView) : BasePresenter<ScheduleDayCoachView, CoachModel>(view){
    override fun bind(model: CoachModel) {
        // Assigns model.coach as it is, with no null or empty check.
        view.findViewById<TextView>(R.id.textScheduleCoach).text = model.coach
    }
}
