package com.gartetro.keep.common.utils

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Layout helpers.
 */
object LayoutUtils {
    /** Runs the task once the view has been laid out (at once, posted, when it already has been). */
    @JvmStatic
    fun postOnLayout(view: View, task: Runnable) {
        if (ViewCompat.isLaidOut(view)) {
            view.post(task)
            return
        }
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this)
                v.post(task)
            }
        })
    }
}
