/*
 * Adapter for the action list, where every row uses the same view and presenter whatever its model
 * holds.
 */
package com.gartetro.feature.workout.action.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.feature.workout.action.mvp.model.ActionListItemModel
import com.gartetro.feature.workout.action.mvp.presenter.ActionListItemPresenter
import com.gartetro.feature.workout.action.mvp.view.ActionListItemView
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class ActionListAdapter : PresenterRecyclerAdapter<ActionListItemModel>() {

    override fun createView(parent: ViewGroup, type: Int): PresenterView =
            ActionListItemView.inflate(parent)

    /**
     * The type argument is ignored, and the cast assumes the view came from createView above; a
     * null view also fails this non-null cast.
     */
    override fun createPresenter(presenterView: View?, type: Int): BasePresenter<*, *> =
            ActionListItemPresenter(presenterView as ActionListItemView)
}
