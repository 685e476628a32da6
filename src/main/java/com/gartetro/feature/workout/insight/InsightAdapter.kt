/*
 * Maps insight list items to views and presenters by item type. getItemViewType reports each
 * model's ItemType ordinal, and the recycler framework hands that number back to createView and
 * createPresenter. Each of them turns it back into an ItemType and builds the matching view, or
 * the presenter that binds it. Both when blocks must cover the same types, because each presenter
 * casts the view that createView built for the same ordinal.
 */
package com.gartetro.feature.workout.insight

import android.view.View
import android.view.ViewGroup
import com.gartetro.feature.workout.insight.model.InsightBaseModel
import com.gartetro.feature.workout.insight.presenter.InsightDividerPresenter
import com.gartetro.feature.workout.insight.presenter.InsightFriendRankPresenter
import com.gartetro.feature.workout.insight.presenter.InsightHeaderPresenter
import com.gartetro.feature.workout.insight.presenter.InsightIntervalPresenter
import com.gartetro.feature.workout.insight.presenter.InsightProgressItemPresenter
import com.gartetro.feature.workout.insight.view.InsightDividerView
import com.gartetro.feature.workout.insight.view.InsightFriendRankView
import com.gartetro.feature.workout.insight.view.InsightHeaderView
import com.gartetro.feature.workout.insight.view.InsightIntervalView
import com.gartetro.feature.workout.insight.view.InsightProgressItemView
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView

class InsightAdapter : PresenterRecyclerAdapter<InsightBaseModel>() {

    override fun createPresenter(view: View, viewType: Int): BasePresenter<*, *>? {
        // The view type number is an ordinal that round-trips: an item of type DIVIDER reports
        // DIVIDER.ordinal, and values()[DIVIDER.ordinal] yields DIVIDER again, so the number only
        // means something within this enum's current order.
        return when (InsightBaseModel.ItemType.values()[viewType]) {
            // The cast holds because createView returned an InsightHeaderView for this same view
            // type.
            InsightBaseModel.ItemType.HEADER -> InsightHeaderPresenter(view as InsightHeaderView)
            InsightBaseModel.ItemType.PROGRESS_ITEM -> InsightProgressItemPresenter(view as InsightProgressItemView)
            InsightBaseModel.ItemType.INTERVAL -> InsightIntervalPresenter(view as InsightIntervalView)
            InsightBaseModel.ItemType.DIVIDER -> InsightDividerPresenter(view as InsightDividerView)
            InsightBaseModel.ItemType.FRIEND_RANK -> InsightFriendRankPresenter(view as InsightFriendRankView)
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return when (InsightBaseModel.ItemType.values()[viewType]) {
            InsightBaseModel.ItemType.HEADER -> InsightHeaderView.newInstance(parent)
            InsightBaseModel.ItemType.PROGRESS_ITEM -> InsightProgressItemView.newInstance(parent)
            InsightBaseModel.ItemType.INTERVAL -> InsightIntervalView.newInstance(parent)
            InsightBaseModel.ItemType.DIVIDER -> InsightDividerView.newInstance(parent)
            InsightBaseModel.ItemType.FRIEND_RANK -> InsightFriendRankView.newInstance(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // data is the adapter's list, which InsightStatusHelper fills. The ordinal returned here
        // is the number that createView and createPresenter decode.
        return data[position].itemType.ordinal
    }
}
