/*
 * Feeds a pager of PlanListItem pages with two page layouts. Every page except the last uses the
 * COMMON view, and the last uses the TRANSLATE view. getItemType and getPageWidth both test for
 * the last position, so that page is both the narrow one and the one with the other view.
 */
package com.gartetro.keep.plan.adapter

import android.view.View
import android.view.ViewGroup
import com.gartetro.keep.commonui.framework.adapter.BasePagerAdapter
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.data.model.schedule.PlanListEntity
import com.gartetro.keep.plan.mvp.presenter.PlanViewPagerItemPresenter
import com.gartetro.keep.plan.mvp.presenter.PlanViewPagerTranslateItemPresenter
import com.gartetro.keep.plan.mvp.view.PlanViewPagerItemView
import com.gartetro.keep.plan.mvp.view.PlanViewPagerTranslateItemView

class PlanViewPagerAdapter : BasePagerAdapter<PlanListEntity.PlanListItem>() {
    /**
     * The ordinal of each constant serves as the int view type given to createView and
     * createPresenter.
     */
    enum class ScaleViewType {
        COMMON, TRANSLATE;

        fun getValue(): Int {
            return ordinal
        }
    }

    override fun createPresenter(item: View, viewType: Int): BasePresenter<*, *> {
        return if (viewType == ScaleViewType.TRANSLATE.getValue()) {
            PlanViewPagerTranslateItemPresenter(item as PlanViewPagerTranslateItemView)
        } else PlanViewPagerItemPresenter(item as PlanViewPagerItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return if (viewType == ScaleViewType.TRANSLATE.getValue()) {
            PlanViewPagerTranslateItemView.inflate(parent)
        } else PlanViewPagerItemView.inflate(parent)
    }

    override fun getPageWidth(position: Int): Float {
        // With four items, positions 0 to 2 get 0.7222222f of the pager's width and position 3
        // gets 0.2638889f. With a single item, that item counts as last and gets the narrow width.
        return if (items.size - 1 == position) 0.2638889f else 0.7222222f
    }

    /**
     * The same last-position test as getPageWidth, so the narrow page is always the TRANSLATE one.
     */
    override fun getItemType(position: Int): Int {
        return if (position == items.size - 1) {
            ScaleViewType.TRANSLATE.getValue()
        } else {
            ScaleViewType.COMMON.getValue()
        }
    }
}
