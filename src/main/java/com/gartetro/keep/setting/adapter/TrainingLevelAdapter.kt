/*
 * Shows TrainingLevelModel items in a presenter-based recycler list. createView makes a
 * TrainingLevelItemView for each row, and createPresenter wraps that view in a
 * TrainingLevelItemPresenter. viewType is ignored, so all rows share one view and presenter type.
 * The cast in createPresenter expects the view built by createView.
 */
package com.gartetro.keep.setting.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.setting.mvp.model.TrainingLevelModel
import com.gartetro.keep.setting.mvp.presenter.TrainingLevelItemPresenter
import com.gartetro.keep.setting.mvp.view.TrainingLevelItemView

class TrainingLevelAdapter : PresenterRecyclerAdapter<TrainingLevelModel>() {

    override fun createView(viewGroup: ViewGroup, viewType: Int): PresenterView {
        return TrainingLevelItemView.create(viewGroup)
    }

    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *>? {
        return TrainingLevelItemPresenter(view as TrainingLevelItemView)
    }
}
