/*
 * A FrameLayout exposed to presenters as itself. The companion's inflate creates it from its
 * layout, and findCachedViewById keeps found children in a lazily created map keyed by id.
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

class ScheduleDayRestView : FrameLayout, PresenterView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflate(parent: ViewGroup): ScheduleDayRestView {
            return ViewUtils.inflate(parent, R.layout.item_schedule_day_rest) as ScheduleDayRestView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The non-null assertion holds because the map was assigned just above and nothing resets
        // it to null.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
