/*
 * A FrameLayout that serves as its own presenter view. The companion's inflate builds it from its
 * layout, and findCachedViewById remembers each child found by id in a map allocated on first use.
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

class PlanScaleView : FrameLayout, PresenterView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): PlanScaleView {
            return ViewUtils.inflate(parent, R.layout.plan_scale_view_pager) as PlanScaleView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Example: the first call for an id finds nothing in the empty map, searches the tree and
        // stores the child; the second call returns it straight from the map.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
