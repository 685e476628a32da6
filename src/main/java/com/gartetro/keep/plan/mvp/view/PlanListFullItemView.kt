/*
 * A CardView that returns itself as the presenter's view. It is created through the companion's
 * inflate, and findCachedViewById looks each child up once and then answers from a map keyed by
 * id.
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

class PlanListFullItemView : CardView, PresenterView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): PlanListFullItemView {
            return ViewUtils.inflate(parent, R.layout.item_plan_list_card_view_full) as PlanListFullItemView
        }
    }

    /**
     * Stays null until the first findCachedViewById call; entries are never removed, so a child
     * that is later detached or replaced is still returned from the map.
     */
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
