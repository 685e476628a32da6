/*
 * Binds a RestDayModel by putting its string resource, which PlanFragment sets to the rest or
 * leave text, on the row's label.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.widget.TextView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.RestDayModel
import com.gartetro.keep.plan.mvp.view.ScheduleDayRestView

/**
 * A rest or leave day: shows the model's title.
 */
class ScheduleDayRestPresenter(view: ScheduleDayRestView) : BasePresenter<ScheduleDayRestView, RestDayModel>(view) {
    override fun bind(model: RestDayModel) {
        // setText with an Int treats it as a string resource id, so titleRes must be a valid
        // R.string value.
        view.findViewById<TextView>(R.id.textRestDay).setText(model.titleRes)
    }
}
