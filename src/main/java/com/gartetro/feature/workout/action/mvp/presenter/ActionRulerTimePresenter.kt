/*
 * Drives a duration ruler whose scale positions fall into three bands: 10-second steps up to 60,
 * half-minute steps up to 160, and 12 positions per hour beyond that. Dragging updates the top
 * text and goalSeconds from the raw float scale. Settling on a labelled tick shows the bottom
 * label, computed in integer math. Positions of 0 or below mean no goal.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.annotation.SuppressLint
import android.view.View
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.mvp.view.ActionRulerTimeView
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.widget.rulers.RulerListener

class ActionRulerTimePresenter(view: ActionRulerTimeView) : BasePresenter<ActionRulerTimeView, Void>(view) {
    var currentValue = 0f
        private set
    var goalSeconds = 0
        private set

    override fun bind(model: Void?) {
        view.ruler.callback = object : RulerListener {
            override fun onScaleChanged(value: Float) {
                currentValue = value
                view.textBottomCurrentValue.visibility = View.INVISIBLE
                val currValue = Math.round(value)
                updateTopText(value, currValue)
            }

            override fun onScaleSettled(value: Float) {
                val currValue = Math.round(value).toFloat()
                // Labels sit every 6 positions up to 60 (one minute each) and every 10 from 61 to
                // 160 (five minutes each). Beyond that they sit at 172, 184 and so on; for
                // example, 172 - 4 = 168 is a multiple of 12.
                if ((if (currValue > 160) currValue - 4 else currValue).toInt() % (if (currValue <= 60) 6 else if (currValue > 60 && currValue <= 160) 10 else 12) == 0) {
                    showBottomValue(currValue.toInt())
                }
            }
        }
    }

    private fun showBottomValue(currValue: Int) {
        val textSize = 28f + if (currValue <= 0) 15 else 0
        val padding = dpToPx(if (currValue <= 0) 42f else 54f)
        view.textBottomCurrentValue.text = formatBottomText(currValue)
        view.textBottomCurrentValue.textSize = textSize
        view.textBottomCurrentValue.setPadding(0, padding, 0, 0)
        view.textBottomCurrentValue.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    private fun updateTopText(value: Float, currValue: Int) {
        var seconds: Float
        // Worked values: position 30 gives 300 s; value 100 gives (40 / 2 + 10) minutes, which is
        // 1800 s; value 172 gives (12 / 12 + 1) hours, which is 7200 s.
        if (currValue > 0 && currValue <= 60) {
            seconds = currValue * 10f
        } else if (currValue > 60 && currValue < 160) {
            seconds = (value - 60) / 2 + 10
            seconds *= 60f
        } else {
            seconds = (value - 160) / 12 + 1
            seconds *= 60f
            seconds *= 60f
        }
        goalSeconds = Math.round(seconds)

        val timeStr = FormatUtils.formatDuration(Math.round(seconds).toLong())
        view.textTopCurrentValue.text = ResourceHelper.getString(R.string.persist) + " " + timeStr
        // Zero or negative positions fall into the hour branch above, so the text and goalSeconds
        // are overwritten here to mean no goal.
        if (currValue <= 0) {
            view.textTopCurrentValue.setText(R.string.exercise_no_goal)
            goalSeconds = 0
        }
    }

    /**
     * Uses the same bands as updateTopText but in integer math, labelled in minutes with ' or in
     * hours with h. For example, 30 gives 5', 100 gives 30', and 160 gives 1h.
     */
    private fun formatBottomText(currValue: Int): String {
        if (currValue <= 0) {
            return "∞"
        } else if (currValue <= 60) {
            val value = currValue / 6
            return value.toString() + "'"
        } else if (currValue < 160) {
            val value = (currValue - 60) / 2 + 10
            return value.toString() + "'"
        } else {
            val value = (currValue - 160) / 12 + 1
            return value.toString() + "h"
        }
    }

    private fun dpToPx(dpValue: Float): Int {
        return ViewUtils.dpToPx(view.context, dpValue)
    }
}
