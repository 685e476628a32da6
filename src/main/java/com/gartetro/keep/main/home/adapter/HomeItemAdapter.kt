/*
 * Extends HomeAdapter with views and presenters for six item types that only the home list uses,
 * and hands every other type to the parent class. A row is built in two steps: createView inflates
 * the PresenterView for a view type, then createPresenter wraps a view in the presenter for that
 * same type. Both methods read viewType as an ordinal of HomeBaseModel.ItemType, so the two when
 * blocks must name the same types with matching view classes.
 */
package com.gartetro.keep.main.home.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.home.itemmap.HomeAdapter
import com.gartetro.keep.home.mvp.model.HomeBaseModel
import com.gartetro.keep.main.mvp.presenter.HomeDailyIntakePresenter
import com.gartetro.keep.main.mvp.presenter.HomeBodyWeightPresenter
import com.gartetro.keep.main.mvp.presenter.HomeGuideActivatePresenter
import com.gartetro.keep.main.mvp.presenter.HomeGuideDividerPresenter
import com.gartetro.keep.main.mvp.presenter.HomeHeartRatePresenter
import com.gartetro.keep.main.mvp.presenter.HomeStepTodayPresenter
import com.gartetro.keep.main.mvp.view.HomeBodyWeightView
import com.gartetro.keep.main.mvp.view.HomeDailyIntakeView
import com.gartetro.keep.main.mvp.view.HomeGuideActivateView
import com.gartetro.keep.main.mvp.view.HomeGuideDividerView
import com.gartetro.keep.main.mvp.view.HomeHeartRateView
import com.gartetro.keep.main.mvp.view.HomeStepTodayView

/**
 * 首页独有的view type
 */
class HomeItemAdapter(action: (() -> Unit)?) : HomeAdapter(action) {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {

        // values()[viewType] maps the ordinal back to the enum; a viewType outside the enum's
        // range throws ArrayIndexOutOfBoundsException instead of reaching the else branch.
        return when (HomeBaseModel.ItemType.values()[viewType]) {
            HomeBaseModel.ItemType.GUIDE_FITNESS_AUTHOR -> HomeGuideActivateView.inflate(parent)
            HomeBaseModel.ItemType.GUIDE_DIVIDER -> HomeGuideDividerView.inflate(parent)
            HomeBaseModel.ItemType.BODY_WEIGHT -> HomeBodyWeightView.inflate(parent)
            HomeBaseModel.ItemType.STEP_TODAY -> HomeStepTodayView.inflate((parent))
            HomeBaseModel.ItemType.HEART_RATE -> HomeHeartRateView.inflate((parent))
            HomeBaseModel.ItemType.DAILY_INTAKE -> HomeDailyIntakeView.inflate(parent)
            else -> super.createView(parent, viewType)
        }
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *>? {

        return when (HomeBaseModel.ItemType.values()[viewType]) {
            // Each cast holds only when the view was made by createView for the same viewType; a
            // view of another class throws ClassCastException.
            HomeBaseModel.ItemType.GUIDE_FITNESS_AUTHOR -> HomeGuideActivatePresenter(view as HomeGuideActivateView)
            HomeBaseModel.ItemType.GUIDE_DIVIDER -> HomeGuideDividerPresenter(view as HomeGuideDividerView)
            HomeBaseModel.ItemType.BODY_WEIGHT -> HomeBodyWeightPresenter((view as HomeBodyWeightView))
            HomeBaseModel.ItemType.STEP_TODAY -> HomeStepTodayPresenter((view as HomeStepTodayView))
            HomeBaseModel.ItemType.HEART_RATE -> HomeHeartRatePresenter((view as HomeHeartRateView))
            HomeBaseModel.ItemType.DAILY_INTAKE -> HomeDailyIntakePresenter(view as HomeDailyIntakeView)
            else -> super.createPresenter(view, viewType)
        }
    }
}
