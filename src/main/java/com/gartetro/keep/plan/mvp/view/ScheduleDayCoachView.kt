/*
 * A LinearLayout that hands itself to presenters. The companion's inflate builds it from its
 * layout, and findCachedViewById looks a child up once per id and then returns it from a map.
 */
package com.gartetro.keep.plan.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class ScheduleDayCoachView : LinearLayout, PresenterView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): ScheduleDayCoachView {
            return ViewUtils.inflate(parent, R.layout.item_schedule_day_coach) as ScheduleDayCoachView
        }
    }

    /**
     * Keyed by resource id; values are references to descendants found by findViewById, held for
     * as long as this view holds the map.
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
