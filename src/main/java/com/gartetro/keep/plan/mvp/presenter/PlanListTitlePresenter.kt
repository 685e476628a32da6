/*
 * Sets a plan list section title on a text view, choosing its colour and weight from whether the
 * running app is the women variant.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.plan.mvp.model.PlanTitleModel
import com.gartetro.keep.plan.mvp.view.PlanListTitleView

class PlanListTitlePresenter(view: PlanListTitleView): BasePresenter<PlanListTitleView, PlanTitleModel>(view) {

    override fun bind(model: PlanTitleModel) {
        // PlanListTitleView is itself the TextView here, so its text, colour and typeface are set
        // directly.
        view.text = model.title
        if (AppVariant.isWomenApp){
            view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        } else {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.gray_33))
        }
        // Only the women variant sets bold; other variants never reset the typeface, so it stays
        // whatever the view already had.
        if (AppVariant.isWomenApp){
            view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }
}
