/*
 * Shows a schedule day title. On each bind it sets 4dp left padding and 16dp top padding,
 * converted to pixels for the view's density, with zero right and bottom padding.
 */
package com.gartetro.keep.workouts.intro

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.plan.mvp.view.ScheduleDayTitleView
import com.gartetro.keep.workouts.model.TitleItemModel

class ScheduleDayTitlePresenter(view: ScheduleDayTitleView) : BasePresenter<ScheduleDayTitleView, TitleItemModel>(view) {

    override fun bind(model: TitleItemModel) {
        view.setText(model.title)
        val left = ViewUtils.dpToPx(view.context,4f)
        view.setPadding(left,ViewUtils.dpToPx(view.context,16f),0,0)
    }
}
