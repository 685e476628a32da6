/*
 * Renders a training log as rows of device, section header, group and feedback views. Each row's
 * view type is its model's ItemType ordinal, which createView and createPresenter turn back into
 * the enum to pick a matching view and presenter. TrainingLogBinder fills the data list these rows
 * read.
 */
package com.gartetro.keep.workouts.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.workouts.intro.TrainingLogFeedbackPresenter
import com.gartetro.keep.workouts.intro.TrainingLogGroupPresenter
import com.gartetro.keep.workouts.intro.TrainingLogDevicePresenter
import com.gartetro.keep.workouts.intro.TrainingLogHeaderPresenter
import com.gartetro.keep.workouts.model.TrainingLogBaseModel
import com.gartetro.keep.workouts.model.TrainingLogBaseModel.ItemType
import com.gartetro.keep.workouts.view.TrainingLogDeviceView
import com.gartetro.keep.workouts.view.TrainingLogFeedbackView
import com.gartetro.keep.workouts.view.TrainingLogGroupItemView
import com.gartetro.keep.workouts.view.TrainingLogItemHeaderView

class TrainingLogAdapter : PresenterRecyclerAdapter<TrainingLogBaseModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        // Both whens are exhaustive over ItemType, so a new constant needs a branch here and in
        // createPresenter. An unknown ordinal throws before the when is reached.
        return when (ItemType.values()[viewType]) {
            ItemType.DEVICES -> TrainingLogDeviceView.inflate(parent)
            ItemType.ITEM_HEADER -> TrainingLogItemHeaderView.inflate(parent)
            ItemType.GROUP_ITEM -> TrainingLogGroupItemView.inflate(parent)
            ItemType.FEEDBACK_ITEM -> TrainingLogFeedbackView.inflate(parent)
        }
    }

    override fun createPresenter(view: View?, viewType: Int): BasePresenter<*, *> {
        val itemType = ItemType.values()[viewType]
        return when (itemType) {
            // Each cast relies on createView having built the view for the same type. For example,
            // FEEDBACK_ITEM always gets a TrainingLogFeedbackView, so its cast holds.
            ItemType.DEVICES -> TrainingLogDevicePresenter(view as TrainingLogDeviceView)
            ItemType.ITEM_HEADER -> TrainingLogHeaderPresenter(view as TrainingLogItemHeaderView)
            ItemType.GROUP_ITEM -> TrainingLogGroupPresenter(view as TrainingLogGroupItemView)
            ItemType.FEEDBACK_ITEM -> TrainingLogFeedbackPresenter(view as TrainingLogFeedbackView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].itemType.ordinal
    }

}
