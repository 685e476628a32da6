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

    /** Fades the view out, then removes it from the layout (GONE). */
    @JvmStatic
    fun fadeOutAndHide(view: View?) {
        view?.animate()?.alpha(0f)?.setDuration(DURATION)?.withEndAction { view.visibility = View.GONE }?.start()
    }

    /** Grows the view from nothing to its full size. */
    @JvmStatic
    fun scaleIn(view: View?) {
        view?.apply { scaleX = 0f; scaleY = 0f }?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(DURATION)?.start()
    }
}
