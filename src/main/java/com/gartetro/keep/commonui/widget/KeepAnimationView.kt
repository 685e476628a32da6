/*
 * Lets a caller observe a view animation on this image view by forwarding View's start and end
 * callbacks, after super runs, to one optional listener.
 */
package com.gartetro.keep.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView

class KeepAnimationView : AppCompatImageView {

    private var animationListener: Animation.AnimationListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setAnimationListener(listener: Animation.AnimationListener?) {
        this.animationListener = listener
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        // Passes the view's current animation. Nothing runs when no listener is set, and repeat
        // events are never forwarded.
        animationListener?.onAnimationStart(animation)
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        animationListener?.onAnimationEnd(animation)
    }
}
