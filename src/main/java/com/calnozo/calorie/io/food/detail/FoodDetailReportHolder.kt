/*
 * Handles the report row of the food detail list: a tap opens the feedback type selection.
 */
package com.calnozo.calorie.io.food.detail

import android.view.View
import com.gartetro.keep.commonui.mvp.recyclerview.ItemPresenter
import com.gartetro.keep.commonui.mvp.recyclerview.PresenterViewHolder
import com.gartetro.keep.utils.FeedbackUtils

class FoodDetailReportHolder(itemView: FoodDetailReportView) :
    ItemPresenter<FoodDetailReportModel, FoodDetailReportView>(itemView) {
    override fun attach(
        itemViewHolder: PresenterViewHolder<in FoodDetailReportModel, FoodDetailReportView>,
        view: View
    ) {
        // The listener is set in attach, not bind, because it uses no item data.
        itemView.setOnClickListener {
            FeedbackUtils.openFeedbackTypeSelection(itemView.context)
        }
    }
}
