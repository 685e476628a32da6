/*
 * Shows training feedback as a ring plus text. bindFeedback gives the ProgressWheel a fraction
 * built from the percent. It installs a callback that writes each progress value the wheel reports
 * into the value text, then sets the difficulty description.
 */
package com.gartetro.keep.plan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.PresenterView
import com.gartetro.keep.commonui.uilib.ProgressWheel
import com.gartetro.keep.data.model.schedule.ScheduleSummaryEntity
import com.gartetro.keep.featurebase.R

class ScheduleSummaryCircleView : FrameLayout, PresenterView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    fun bindFeedback(model: ScheduleSummaryEntity.FeedbackData) {
        findViewById<ProgressWheel>(R.id.progressScheduleSummaryDiff).apply {
            // The percent is on a 0..100 scale and becomes a fraction, e.g. 75 gives 0.75.
            // Multiplying by 1.0f keeps the division in floating point.
            progress = 1.0f * model.percent / 100.0f
            callback = object : ProgressWheel.Callback {
                override fun onProgressChanged(percent: Double) {
                    // The reported value is read as a fraction and truncated after scaling, e.g.
                    // 0.756 shows "75".
                    this@ScheduleSummaryCircleView.findViewById<TextView>(R.id.textScheduleSummaryDiffValue).text = (percent * 100).toInt().toString()
                }

            }
        }
        findViewById<TextView>(R.id.textScheduleSummaryDiffInfo).text = getFeedbackText(model.difficulty)

    }

    private fun getFeedbackText(difficulty: Int): String {
        // Only difficulties 1 to 3 have text, and any other value gives an empty label.
        return when (difficulty) {
            1 -> ResourceHelper.getString(R.string.training_feedback_1)
            2 -> ResourceHelper.getString(R.string.training_feedback_2)
            3 -> ResourceHelper.getString(R.string.training_feedback_3)
            else -> ""
        }
    }

    companion object {

    }
}
