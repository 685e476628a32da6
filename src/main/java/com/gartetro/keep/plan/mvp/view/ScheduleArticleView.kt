/*
 * A CardView returned as itself to presenters. The companion's inflate builds it from its layout,
 * and findCachedViewById caches each child found by id in a map created on the first lookup.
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

class ScheduleArticleView : CardView, PresenterView {


    override fun getView(): View {
        return this
    }

    /**
     * Both constructors call super directly; the two-argument one takes a non-null AttributeSet,
     * which XML inflation supplies.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    companion object {
        fun inflate(parent: ViewGroup): ScheduleArticleView {
            return ViewUtils.inflate(parent, R.layout.schedule_article_layout) as ScheduleArticleView
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns null when no descendant has this id.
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
