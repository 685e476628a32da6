/*
 * A RelativeLayout exposed to presenters as its own view. The companion's inflate produces it from
 * its layout, and findCachedViewById memoizes child lookups in a map created on first use.
 */
package com.gartetro.keep.plan.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class PlanDetailDescView : RelativeLayout, PresenterView {
    constructor(context: Context) : super(context)

    /**
     * Unlike the other constructors in this package, attrs is declared non-null here, so a Kotlin
     * caller cannot pass null and the one-argument form calls super directly.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): PlanDetailDescView {
            return ViewUtils.inflate(parent, R.layout.view_plan_detail_desc) as PlanDetailDescView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
