/*
 * Lets the user confirm how many reps were done after an action. The ruler starts at the model's
 * count within bounds around it, and each scroll updates the top text and the value the confirm
 * button sends. Confirming posts an ActionPlayFinishEvent with that value on EventBus and logs an
 * analytics event. Each bind also records a page view marking whether the given count reached the
 * target.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.view.View
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.event.ActionPlayFinishEvent
import com.gartetro.feature.workout.action.helper.ActionFinishType
import com.gartetro.feature.workout.action.helper.ActionTrainingData
import com.gartetro.feature.workout.action.mvp.view.ActionTrainingRulerNumberView
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.widget.rulers.RulerListener
import com.gartetro.keep.page.PageInfo
import com.gartetro.keep.page.PageTracker
import com.gartetro.keep.intl.analytics.Analytics
import de.greenrobot.event.EventBus

class ActionTrainingRulerNumberPresenter(view: ActionTrainingRulerNumberView) : BasePresenter<ActionTrainingRulerNumberView, ActionTrainingData>(view) {

    private var lastDragValue: Float = 0.toFloat()
    private var confirmedValue: Float = 0.toFloat()
    private val rulerCallback = object : RulerListener {
        override fun onScaleChanged(value: Float) {
            view.textBottomCurrentValue.visibility = View.INVISIBLE
            val currValue = Math.round(value)
            showCurrentValue(currValue)
        }

        override fun onScaleSettled(value: Float) {
            lastDragValue = value
            val currValue = Math.round(value)
            showBottomValue(currValue)
        }
    }

    override fun bind(model: ActionTrainingData) {
        view.textTopDesc.visibility = View.VISIBLE
        val givenValue = model.currValue
        // Integer division floors, so addValue is the larger half of givenValue. For example, 9
        // gives 9 - 4 = 5, so the range is 4..14, while 0 gives 0..0.
        val addValue = givenValue - givenValue / 2

        var minValue = givenValue - addValue
        var maxValue = givenValue + addValue
        // The lower bound never goes below 0, and the upper bound is capped at 1000.
        if (minValue <= 0) {
            minValue = 0
        }
        if (maxValue >= 1000) {
            maxValue = 1000
        }
        // Unless the action is count-free, the ruler cannot go past the target; for example, given
        // 9 with target 12, the range becomes 4..12.
        if (!model.isCountFreeType && maxValue >= model.targetValue) {
            maxValue = model.targetValue
        }
        view.ruler.minScale = minValue
        view.ruler.maxScale = maxValue
        // Posted, so the starting scale is applied on a later pass of the ruler's message queue,
        // after the minimum and maximum above are set.
        view.ruler.post {
            view.ruler.currentScale = givenValue
        }
        view.ruler.callback = rulerCallback

        view.textConfirm.setOnClickListener {
            // confirmedValue is written only by onScaleChanged, so this sends the last scrolled count.
            EventBus.getDefault().post(ActionPlayFinishEvent(ActionFinishType.SHOW_LOG, confirmedValue.toInt()))

            val map = HashMap<String, Any>()
            map["finished_default_times"] = givenValue
            map["confirmed_times"] = confirmedValue.toInt()
            map["exercise_id"] = model.actionId
            map["exercise_name"] = model.actionName
            Analytics.logEvent("confirm_times_click", map)
        }

        // Runs on every bind, so rebinding records another page view.
        trackConfirm(model.actionId, model.actionName, givenValue >= model.targetValue)
    }

    private fun trackConfirm(actionId: String, actionName: String, isTargetFinished: Boolean) {
        val map = HashMap<String, Any>()
        map["type"] = if (isTargetFinished) "target_finished" else "target_unfinished"
        map["refer"] = "page_action_training"
        map["exercise_id"] = actionId
        map["exercise_name"] = actionName
        PageTracker.track(PageInfo("page_confirm_times", map))
    }

    private fun showCurrentValue(currValue: Int) {
        confirmedValue = currValue.toFloat()
        view.textTopCurrentValue.text = String.format("%s %s", currValue, ResourceHelper.getString(R.string.intl_unit_reps))
    }

    private fun showBottomValue(currValue: Int) {
        // A bottom label is shown only at positions that are multiples of the ruler's count; a
        // value of zero or less gets the larger 43-sp text size.
        if (currValue % view.ruler.count == 0) {
            val textSize = 28f + if (currValue <= 0) 15 else 0
            val padding = dpToPx(54f)
            view.textBottomCurrentValue.text = currValue.toString()
            view.textBottomCurrentValue.textSize = textSize
            view.textBottomCurrentValue.setPadding(0, padding, 0, 0)
            view.textBottomCurrentValue.visibility = View.VISIBLE
        }
    }

    private fun dpToPx(dpValue: Float): Int {
        return com.gartetro.keep.common.utils.ViewUtils.dpToPx(view.context, dpValue)
    }
}
