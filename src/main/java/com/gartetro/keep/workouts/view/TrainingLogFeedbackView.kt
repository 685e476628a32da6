/*
 * Wraps the inflated item_training_log_feedback layout as a PresenterView whose getView returns
 * this root, while findCachedViewById hands callers child views that are each looked up once
 * through a map created on first use.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class TrainingLogFeedbackView : RelativeLayout, PresenterView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object TrainingLogFeedbackFactory {
        fun inflate(parent: ViewGroup): TrainingLogFeedbackView {
            // The cast needs the root of item_training_log_feedback to be this class, otherwise it
            // throws ClassCastException.
            return ViewUtils.inflate(parent, R.layout.item_training_log_feedback) as TrainingLogFeedbackView
        }
    }

    override fun getView(): View {
        return this
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a child view up by id once and caches it
    fun findCachedViewById(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        val cachedView = viewCache!!.get(viewId)
        // A stored null is treated as a miss, so an id with no matching child is looked up again
        // on every call.
        if (cachedView == null) {
            viewCache!!.put(viewId, findViewById(viewId))
        }

        return viewCache!!.get(viewId)
    }

}
