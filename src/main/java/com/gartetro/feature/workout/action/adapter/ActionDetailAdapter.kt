/*
 * Builds the action detail list, where each row's model picks one of five view and presenter
 * pairs. getItemViewType turns a row's item type into its enum ordinal. The RecyclerView hands
 * that number back to createView and createPresenter, which map it to the enum again. The two
 * lookups must stay in step, since each presenter casts its view to the class createView made for
 * that type.
 */
package com.gartetro.feature.workout.action.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.feature.workout.action.mvp.model.ActionDetailBaseModel
import com.gartetro.feature.workout.action.mvp.presenter.ActionDetailAvatarPresenter
import com.gartetro.feature.workout.action.mvp.presenter.ActionDetailBestRecordPresenter
import com.gartetro.feature.workout.action.mvp.presenter.ActionDetailInsightHeaderPresenter
import com.gartetro.feature.workout.action.mvp.presenter.ActionDetailInsightIntervalPresenter
import com.gartetro.feature.workout.action.mvp.presenter.ActionDetailInsightItemPresenter
import com.gartetro.feature.workout.action.mvp.view.ActionDetailAvatarView
import com.gartetro.feature.workout.action.mvp.view.ActionDetailBestRecordView
import com.gartetro.feature.workout.action.mvp.view.ActionDetailInsightHeaderView
import com.gartetro.feature.workout.insight.view.InsightIntervalView
import com.gartetro.feature.workout.insight.view.InsightProgressItemView
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class ActionDetailAdapter : PresenterRecyclerAdapter<ActionDetailBaseModel>() {

    override fun createView(parent: ViewGroup, type: Int): PresenterView {
        // values()[type] only accepts numbers that came from getItemViewType; any other value
        // throws an index error. Because when is used as a value here, a new item type will not
        // compile until it has a branch here and in createPresenter.
        return when (ActionDetailBaseModel.ItemType.values()[type]) {
            ActionDetailBaseModel.ItemType.AVATAR -> ActionDetailAvatarView.inflate(parent)
            ActionDetailBaseModel.ItemType.BEST_RECORD -> ActionDetailBestRecordView.inflate(parent)
            ActionDetailBaseModel.ItemType.INSIGHT_HEADER -> ActionDetailInsightHeaderView.inflate(parent)
            ActionDetailBaseModel.ItemType.INSIGHT_ITEM -> InsightProgressItemView.newInstance(parent)
            ActionDetailBaseModel.ItemType.INSIGHT_INTERVAL -> InsightIntervalView.newInstance(parent)
        }
    }

    override fun createPresenter(view: View, type: Int): BasePresenter<*, *> {
        return when (ActionDetailBaseModel.ItemType.values()[type]) {
            // Each cast holds only while createView inflates that exact view class for the same
            // type; a mismatch throws ClassCastException when the row is created.
            ActionDetailBaseModel.ItemType.AVATAR -> ActionDetailAvatarPresenter(view as ActionDetailAvatarView)
            ActionDetailBaseModel.ItemType.BEST_RECORD -> ActionDetailBestRecordPresenter(view as ActionDetailBestRecordView)
            ActionDetailBaseModel.ItemType.INSIGHT_HEADER -> ActionDetailInsightHeaderPresenter(view as ActionDetailInsightHeaderView)
            ActionDetailBaseModel.ItemType.INSIGHT_ITEM -> ActionDetailInsightItemPresenter(view as InsightProgressItemView)
            ActionDetailBaseModel.ItemType.INSIGHT_INTERVAL -> ActionDetailInsightIntervalPresenter(view as InsightIntervalView)
        }
    }

    /**
     * Ordinals follow the enum's declaration order, which is enough here because the same enum
     * decodes the number in the same run.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].itemType.ordinal
    }
}
