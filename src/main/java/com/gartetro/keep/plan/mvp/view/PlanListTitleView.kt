/*
 * A TextView handed to presenters as itself through getView, created by the companion's inflate
 * from its layout resource, with no child-lookup cache.
 */
package com.gartetro.keep.plan.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class PlanListTitleView : TextView, PresenterView {

    /**
     * Delegates with null attrs, so code-created instances get no XML attributes while XML
     * inflation uses the two-argument form.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): PlanListTitleView {
            return ViewUtils.inflate(parent, R.layout.item_plan_list_title) as PlanListTitleView
        }
    }
}
