/*
 * Renders one distribution bucket as a labelled progress bar. bind first recolors the row if it is
 * the current bucket, then labels it in steps or minutes, then sets the bar's max before its
 * progress. A bucket whose end is -1 or below is open-ended and is labelled with its start and a
 * trailing plus.
 */
package com.gartetro.feature.workout.insight.presenter

import android.annotation.SuppressLint
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.insight.model.InsightProgressItemModel
import com.gartetro.feature.workout.insight.view.InsightProgressItemView
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.data.model.person.InsightEntity

@SuppressLint("SetTextI18n")
class InsightProgressItemPresenter(view: InsightProgressItemView) : BasePresenter<InsightProgressItemView, InsightProgressItemModel>(view) {

    override fun bind(model: InsightProgressItemModel) {
        // Reading the lateinit distribution throws if the model was never given one.
        val dataEntity = model.distribution
        // Colors change only for the current interval; otherwise the text color and progress
        // drawable stay as the layout defines them.
        if (model.isCurrent) {
            if (AppVariant.isWomenApp) {
                view.findViewById<TextView>(R.id.textInsightInterval)
                    .setTextColor(ContextCompat.getColor(view.context, R.color.women_pink))
                view.findViewById<ProgressBar>(R.id.progressBarInsight)
                    .progressDrawable = ContextCompat.getDrawable(
                    view.context,
                    R.drawable.progress_in_insight_women_pink
                )
            } else {
                view.findViewById<TextView>(R.id.textInsightInterval)
                    .setTextColor(ResourceHelper.getColor(R.color.light_green))
                view.findViewById<ProgressBar>(R.id.progressBarInsight)
                    .progressDrawable = ResourceHelper.getDrawable(R.drawable.progress_in_insight_light_green)
            }
        }
        if (model.stepBased) {
            bindSteps(dataEntity)
        } else {
            bindMinutes(dataEntity)
        }
        // max is set before progress, so the progress is clamped against this row's maximum
        // instead of a value left over from an earlier bind.
        view.findViewById<ProgressBar>(R.id.progressBarInsight)
            .max = model.maxProgress
        // proportion is scaled by 100 and truncated; for example, 0.257 becomes 25, which with the
        // default max of 100 fills about a quarter of the bar.
        view.findViewById<ProgressBar>(R.id.progressBarInsight)
            .progress = (dataEntity.proportion * 100).toInt()
    }

    private fun bindMinutes(dataEntity: InsightEntity.DistributionData) {
        val minsString = ResourceHelper.getString(R.string.intl_minutes_unit)
        // A start of 30 and end of 60 gives "30 ~ 60" followed by the minutes unit, while an end
        // of -1 gives "30", the unit, then "+".
        if (dataEntity.end > -1) {
            val startMins = "${dataEntity.start}"
            val endMins = "${dataEntity.end}"
            view.findViewById<TextView>(R.id.textInsightInterval)
                .text = "$startMins ~ $endMins$minsString"
        } else {
            view.findViewById<TextView>(R.id.textInsightInterval)
                .text = "${dataEntity.start}$minsString+"
        }
    }

    private fun bindSteps(dataEntity: InsightEntity.DistributionData) {
        val startSteps = formatSteps(dataEntity.start)
        // Both ends go through formatSteps, so 500 and 2500 read "500 ~ 2" followed by the k unit.
        if (dataEntity.end > -1) {
            val endSteps = formatSteps(dataEntity.end)
            view.findViewById<TextView>(R.id.textInsightInterval)
                .text = "$startSteps ~ $endSteps"
        } else {
            view.findViewById<TextView>(R.id.textInsightInterval)
                .text = "$startSteps+"
        }
    }

    // Values outside 0..999 are shown in thousands with the "k" unit.
    private fun formatSteps(steps: Int): String {
        // Integer division truncates, so 1999 shows as 1 with the k unit and 999 stays 999; a
        // negative count such as -500 also takes the thousands branch and shows 0.
        return if (steps in 0..999) {
            "$steps"
        } else {
            "${steps / 1000}${ResourceHelper.getString(R.string.intl_step_unit_k)}"
        }
    }
}
