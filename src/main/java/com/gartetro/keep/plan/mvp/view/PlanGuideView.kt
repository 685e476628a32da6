/*
 * A CardView that presenters reach through getView. The companion's inflate builds it from its
 * layout resource, and findCachedViewById serves repeat child lookups from a per-instance map.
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

class PlanGuideView : CardView, PresenterView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): PlanGuideView {
            // The cast throws ClassCastException if the view returned by ViewUtils.inflate is not
            // a PlanGuideView, so the layout's inflated view must be of this class.
            return ViewUtils.inflate(parent, R.layout.plan_guide_card_view) as PlanGuideView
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
