/*
 * A CardView returned as itself to presenters. The companion's inflate produces it from its
 * layout, and findCachedViewById memoizes child lookups by id in a map that exists only after the
 * first call.
 */
package com.gartetro.keep.plan.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class PlanViewPagerItemView : CardView, PresenterView {

    /**
     * Chains to the two-argument constructor with null attrs so both creation paths run the same
     * superclass setup.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): PlanViewPagerItemView {
            return ViewUtils.inflate(parent, R.layout.plan_view_pager_item_view) as PlanViewPagerItemView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The cache is a plain HashMap, so calls made from more than one thread at once are not
     * coordinated.
     */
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
