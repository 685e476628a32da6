/*
 * Wires a plan guide view so that tapping either the whole view or its start button calls refresh
 * on the given Refreshable; bind never reads the model.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.annotation.SuppressLint
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.widget.KeepButton
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.guide.Refreshable
import com.gartetro.keep.plan.mvp.model.PlanGuideModel
import com.gartetro.keep.plan.mvp.view.PlanGuideView

class PlanGuidePresenter(val clickListener: Refreshable, view: PlanGuideView) : BasePresenter<PlanGuideView, PlanGuideModel>(view) {

    @SuppressLint("SetTextI18n")
    override
    /**
     * Each bind sets both listeners again, and setOnClickListener replaces the previous one, so
     * repeated binds do not stack calls.
     */
    fun bind(model: PlanGuideModel) {
        view.setOnClickListener {
            clickListener.refresh()
        }
        view.findViewById<KeepButton>(R.id.start).setOnClickListener {
            clickListener.refresh()
        }
    }
}
