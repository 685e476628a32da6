/*
 * Fills a plan detail row with a model's day count and hour value, looking up both text fields by
 * id on every bind.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.DaysHoursModel
import com.gartetro.keep.plan.mvp.view.PlanDetailDaysHoursView

class PlanDetailDaysHoursPresenter(itemView: PlanDetailDaysHoursView) : BasePresenter<PlanDetailDaysHoursView, DaysHoursModel>(itemView) {

    override
    /**
     * A null model changes nothing, so both fields keep whatever text they had before. Days are
     * shown with toString, while hours are passed as the argument to the detail_duration format
     * string.
     */
    fun bind(model: DaysHoursModel?) {
        model?.let {
            val textDays = view.findViewById<TextView>(R.id.textPlanDetailDaysValue)
            textDays.text = model.days.toString()
            val textHours = view.findViewById<TextView>(R.id.textPlanDetailHoursValue)
            textHours.text = view.context.getString(R.string.detail_duration, model.hours)
        }
    }

}
