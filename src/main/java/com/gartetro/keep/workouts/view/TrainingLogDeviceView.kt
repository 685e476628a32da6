/*
 * Wraps a single TextView as a PresenterView that is built by inflating item_training_log_device
 * and that hands itself back from getView.
 */
package com.gartetro.keep.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.featurebase.R

class TrainingLogDeviceView : TextView, PresenterView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object TrainingLogDeviceFactory {
        fun inflate(parent: ViewGroup): TrainingLogDeviceView {
            // The cast needs the layout's root to be this class, otherwise it throws
            // ClassCastException.
            return ViewUtils.inflate(parent, R.layout.item_training_log_device) as TrainingLogDeviceView
        }
    }

    override fun getView(): View {
        return this
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a child view up by id once and caches it
    fun findCachedViewById(viewId: Int): View? {
        // This view is a TextView with no children, so findViewById matches only its own id and
        // returns null for any other id.
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        val cachedView = viewCache!!.get(viewId)
        // A cached null counts as a miss, so an id that did not match is searched again on each
        // call.
        if (cachedView == null) {
            viewCache!!.put(viewId, findViewById(viewId))
        }

        return viewCache!!.get(viewId)
    }

}
