package com.gartetro.keep.commonui.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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

    /** Animates the view's alpha from one value to another; the listener (if any) hears the animation. */
    @JvmStatic
    fun animateAlpha(view: View?, from: Float, to: Float, duration: Long, listener: Animator.AnimatorListener?) {
        view ?: return
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration)
        listener?.let { animator.addListener(it) }
        animator.start()
    }

    /** Moves the view along x between two translations while scaling it between two sizes. */
    @JvmStatic
    fun animateScaleAndTranslate(view: View?, fromX: Float, toX: Float, fromScale: Float, toScale: Float, duration: Long) {
        view ?: return
        AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(view, "translationX", fromX, toX),
                    ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale), ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale))
            setDuration(duration)
        }.start()
    }

    /** Grows the view from nothing to its full size. */
    @JvmStatic
    fun scaleIn(view: View?) {
        view?.apply { scaleX = 0f; scaleY = 0f }?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(DURATION)?.start()
    }
}
