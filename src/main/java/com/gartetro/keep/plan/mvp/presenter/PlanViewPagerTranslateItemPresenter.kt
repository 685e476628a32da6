/*
 * Presenter for the translate item of the plan pager. It binds no data, so the view shows only
 * what its layout defines.
 */
package com.gartetro.keep.plan.mvp.presenter

import android.annotation.SuppressLint
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.data.model.schedule.PlanListEntity.PlanListItem
import com.gartetro.keep.plan.mvp.view.PlanViewPagerTranslateItemView

/**
 * Plan translate item presenter; binds nothing
 */
class PlanViewPagerTranslateItemPresenter(view: PlanViewPagerTranslateItemView) : BasePresenter<PlanViewPagerTranslateItemView, PlanListItem>(view) {

    /**
     * Ignores every model and leaves the view unchanged.
     */
    @SuppressLint("SetTextI18n")
    override fun bind(model: PlanListItem) {
    }

}
