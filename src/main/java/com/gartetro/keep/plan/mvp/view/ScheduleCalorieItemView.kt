/*
 * A CardView that acts as its own presenter view. The companion's inflate creates it from its
 * layout, and findCachedViewById answers repeat child lookups from a map filled as ids are first
 * requested.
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

class ScheduleCalorieItemView : CardView, PresenterView {

    constructor(context: Context) : super(context)

    /**
     * Serves XML inflation; the one-argument constructor calls the superclass directly rather than
     * through this one.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        fun inflate(parent: ViewGroup): ScheduleCalorieItemView {
            return ViewUtils.inflate(parent, R.layout.item_schedule_calorie) as ScheduleCalorieItemView
        }
    }

    override fun getView(): View {
        return this
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is allocated on first use, so an instance that is never queried allocates none.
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
