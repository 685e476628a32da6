package com.gartetro.keep.commonui.utils

import android.view.View

/**
 * Short view animations.
 */
object AnimatorUtils {
    private const val DURATION = 300L

    /** Fades the view out; it keeps its place in the layout. */
    @JvmStatic
    fun fadeOut(view: View?) {
        view?.animate()?.alpha(0f)?.setDuration(DURATION)?.start()
    }
}
