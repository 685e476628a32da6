/*
 * Backs the plan list with a PresenterRecyclerAdapter over PlanListBaseModel rows. A row's
 * ItemType ordinal becomes its view type. createView inflates the matching view, and
 * createPresenter wraps that view, casting it to the view class picked for the same type. When the
 * RecyclerView uses a GridLayoutManager, the adapter installs a span lookup so half-width items
 * can sit side by side.
 */
package com.gartetro.keep.plan.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.keep.commonui.framework.adapter.recycler.PresenterRecyclerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.plan.guide.Refreshable
import com.gartetro.keep.plan.mvp.model.PlanListBaseModel
import com.gartetro.keep.plan.mvp.presenter.PlanGuidePresenter
import com.gartetro.keep.plan.mvp.presenter.PlanListFullItemPresenter
import com.gartetro.keep.plan.mvp.presenter.PlanListHalfItemPresenter
import com.gartetro.keep.plan.mvp.presenter.PlanListTitlePresenter
import com.gartetro.keep.plan.mvp.presenter.PlanScalePresenter
import com.gartetro.keep.plan.mvp.view.PlanGuideView
import com.gartetro.keep.plan.mvp.view.PlanListFullItemView
import com.gartetro.keep.plan.mvp.view.PlanListHalfItemView
import com.gartetro.keep.plan.mvp.view.PlanListTitleView
import com.gartetro.keep.plan.mvp.view.PlanScaleView

/**
 * clickListener is not used for display; it is only handed to the plan guide row's presenter.
 */
class PlanListAdapter(private val clickListener: Refreshable) : PresenterRecyclerAdapter<PlanListBaseModel>() {

    override fun getItemViewType(position: Int): Int {
        // The ordinal is decoded again with ItemType.values()[viewType] below, so both directions
        // stay in step as long as each uses the same enum.
        return data[position].type.ordinal
    }

    override fun createPresenter(baseView: View, viewType: Int): BasePresenter<*, *>? {
        // The when has no else, so adding an ItemType fails to compile here until a presenter is
        // chosen for it.
        return when (PlanListBaseModel.ItemType.values()[viewType]) {
            PlanListBaseModel.ItemType.TITLE -> PlanListTitlePresenter(baseView as PlanListTitleView)
            PlanListBaseModel.ItemType.FULL_ITEM -> PlanListFullItemPresenter(baseView as PlanListFullItemView)
            PlanListBaseModel.ItemType.HALF_ITEM -> PlanListHalfItemPresenter(baseView as PlanListHalfItemView)
            // Of the five presenters, only PlanGuidePresenter receives the Refreshable.
            PlanListBaseModel.ItemType.PLAN_GUIDE -> PlanGuidePresenter(clickListener, baseView as PlanGuideView)
            PlanListBaseModel.ItemType.SCALE_VIEW_PAGER -> PlanScalePresenter(baseView as PlanScaleView)
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        // This branch must name the same view class that createPresenter casts to for each type,
        // or binding fails with a ClassCastException.
        return when (PlanListBaseModel.ItemType.values()[viewType]) {
            PlanListBaseModel.ItemType.TITLE -> PlanListTitleView.inflate(parent)
            PlanListBaseModel.ItemType.FULL_ITEM -> PlanListFullItemView.inflate(parent)
            PlanListBaseModel.ItemType.HALF_ITEM -> PlanListHalfItemView.inflate(parent)
            PlanListBaseModel.ItemType.PLAN_GUIDE -> PlanGuideView.inflate(parent)
            PlanListBaseModel.ItemType.SCALE_VIEW_PAGER -> PlanScaleView.inflate(parent)
        }
    }

    /**
     * The span lookup is set when the adapter is attached, so it takes effect only if the layout
     * manager is already assigned at that point.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.let {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return this@PlanListAdapter.getSpanSize(position)
                }
            }
        }
    }

    // Half items take one of the two grid columns, everything else spans both
    private fun getSpanSize(position: Int): Int {
        // For rows TITLE, HALF, HALF, FULL the spans are 2, 1, 1, 2. The two half items share one
        // row only when the grid's span count is 2.
        return if (getItemViewType(position) == PlanListBaseModel.ItemType.HALF_ITEM.ordinal) 1 else 2
    }
}
