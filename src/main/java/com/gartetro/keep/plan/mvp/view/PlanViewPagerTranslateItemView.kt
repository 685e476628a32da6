/*
 * A FrameLayout given to presenters as itself through getView and built by the companion's inflate
 * from its layout; it keeps no child-lookup cache.
 */
package com.gartetro.keep.plan.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class PlanViewPagerTranslateItemView : FrameLayout, PresenterView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): PlanViewPagerTranslateItemView {
            // The cast fails if the inflated view is of another type.
            return ViewUtils.inflate(parent, R.layout.plan_view_pager_translate_item_view) as PlanViewPagerTranslateItemView
        }
    }

}
