/*
 * Drives a rep-count ruler. While the user drags, the top text shows the goal derived from the
 * scale; when the ruler settles on a labelled tick, the large bottom number appears. Scale
 * positions are not rep counts: toRepCount maps them piecewise, giving fine steps for small counts
 * and coarse steps for large ones. bind must run before any scrolling, since it installs the only
 * listener that updates currentValue and goalValue.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.view.View
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.mvp.view.ActionRulerNumberView
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.widget.rulers.RulerListener

class ActionRulerNumberPresenter(view: ActionRulerNumberView) : BasePresenter<ActionRulerNumberView, Void>(view) {
    var currentValue = 0f
    /**
     * Rep goal last shown in the top text, where 0 means no goal; it is written only through
     * setGoal.
     */
    var goalValue = 0f
        private set

    override fun bind(model: Void?) {
        view.ruler.callback = object : RulerListener {
            override fun onScaleChanged(value: Float) {
                currentValue = value
                view.textBottomCurrentValue.visibility = View.INVISIBLE
                setGoal(Math.round(value))
            }

            override fun onScaleSettled(value: Float) {
                val currValue = Math.round(value)
                // Up to 55, every multiple of 5 is labelled; above 55, labels sit at 65, 75 and so
                // on. For example, 65 gives (65 - 5) % 10 == 0 and shows, while 60 gives 5 and
                // stays hidden.
                if ((if (currValue > 55) currValue - 5 else currValue) % (if (currValue <= 55) 5 else 10) == 0) {
                    showBottomValue(currValue)
                }
            }
        }
    }

    private fun setGoal(currValue: Int) {
        // Scale 3 or 4 rounds up to a goal of 5, scale 0 to 2 means no goal, and 5 and above go
        // through toRepCount.
        if (currValue < 5 && currValue > 2) {
            goalValue = 5f
            view.textTopCurrentValue.text = ResourceHelper.getFormattedString(R.string.repeat_reps, 5)
        } else if (currValue < 3) {
            goalValue = 0f
            view.textTopCurrentValue.setText(R.string.exercise_no_goal)
        } else {
            goalValue = toRepCount(currValue).toFloat()
            view.textTopCurrentValue.text = ResourceHelper.getFormattedString(R.string.repeat_reps, toRepCount(currValue))
        }
    }

    private fun showBottomValue(currValue: Int) {
        val repCount = toRepCount(currValue)
        val text = if (repCount <= 0) "∞" else repCount.toString()
        val textSize = 28f + if (repCount <= 0) 15 else 0
        val padding = getBottomPadding(currValue)
        view.textBottomCurrentValue.text = text
        view.textBottomCurrentValue.textSize = textSize
        view.textBottomCurrentValue.setPadding(0, padding, 0, 0)
        view.textBottomCurrentValue.visibility = View.VISIBLE
    }

    private fun getBottomPadding(value: Int): Int {
        return dpToPx(if (value <= 0) 42f else 54f)
    }

    private fun dpToPx(dpValue: Float): Int {
        return ViewUtils.dpToPx(view.context, dpValue)
    }

    /**
     * Scale 5 to 10 maps to itself, 11 to 55 steps by 2 reps (55 gives 100), and anything else
     * steps by 10 reps from 100 (60 gives 150). Below 5 the last branch yields a negative count (0
     * gives -450), which showBottomValue renders as the infinity sign.
     */
    private fun toRepCount(value: Int): Int {
        var v = value
        if (v >= 5 && v <= 10) {
        } else if (v > 10 && v <= 55) {
            v = (v - 10) * 2 + 10
        } else {
            v = (v - 55) * 10 + 100
        }
        return v
    }
}
