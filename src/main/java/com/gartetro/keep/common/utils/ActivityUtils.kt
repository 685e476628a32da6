package com.gartetro.keep.common.utils

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

object ActivityUtils {
    /**
     * The activity a view is shown in, found by unwrapping its context; null for a view that lives
     * outside an activity.
     */
    @JvmStatic
    fun getActivity(view: View?): Activity? {
        var context = view?.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}
