/*
 * Presenter for divider rows, whose bind does nothing because the divider model carries no data,
 * so the row shows exactly as its layout defines.
 */
package com.gartetro.feature.workout.insight.presenter

import com.gartetro.feature.workout.insight.model.InsightDividerModel
import com.gartetro.feature.workout.insight.view.InsightDividerView
import com.gartetro.keep.commonui.framework.presenter.BasePresenter

class InsightDividerPresenter(view: InsightDividerView) : BasePresenter<InsightDividerView, InsightDividerModel>(view) {

    override fun bind(model: InsightDividerModel) {
    }
}
