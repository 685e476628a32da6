package com.gartetro.keep.commonui.utils

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns app bar offsets into the bar's state (expanded, collapsed or in between), reported when it
 * changes, and passes every offset on.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
        onScrollOffset(verticalOffset.toFloat())
    }

    open fun onStateChanged(appBarLayout: AppBarLayout, state: State) {}

    open fun onScrollOffset(offset: Float) {}
}
