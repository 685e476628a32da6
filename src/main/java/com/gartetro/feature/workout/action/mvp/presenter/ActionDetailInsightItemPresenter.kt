/*
 * Draws one bar of the insight distribution. The current entry is highlighted: pink text and bar
 * when AppVariant marks the women app, light green otherwise. After that, each entry gets its
 * label, and the bar max comes from the model with progress set to the proportion times 100.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.mvp.model.ActionDetailInsightItemModel
import com.gartetro.feature.workout.insight.view.InsightProgressItemView
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.commonui.framework.presenter.BasePresenter

class ActionDetailInsightItemPresenter(view: InsightProgressItemView) : BasePresenter<InsightProgressItemView, ActionDetailInsightItemModel>(view) {

    override fun bind(model: ActionDetailInsightItemModel) {
        val entity = model.distribution
        // The color changes are made only for the current entry.
        if (entity.isCurrent) {
            if (AppVariant.isWomenApp) {
                view.findViewById<TextView>(R.id.textInsightInterval).setTextColor(ContextCompat.getColor(view.context, R.color.women_pink))
                view.findViewById<ProgressBar>(R.id.progressBarInsight).progressDrawable = ContextCompat.getDrawable(view.context, R.drawable.progress_in_insight_women_pink)
            } else {
                view.findViewById<TextView>(R.id.textInsightInterval).setTextColor(ResourceHelper.getColor(R.color.light_green));
                view.findViewById<ProgressBar>(R.id.progressBarInsight).progressDrawable = ResourceHelper.getDrawable(R.drawable.progress_in_insight_light_green)
            }
        }
        view.findViewById<TextView>(R.id.textInsightInterval).text = entity.levelLabel
        // Set before progress because ProgressBar clamps progress to max, so an older, smaller max
        // would cut the new value.
        view.findViewById<ProgressBar>(R.id.progressBarInsight).max = model.maxProgress
        // The value is cut, not rounded: 0.456 gives 45.6, which becomes 45; with maxProgress 100
        // the bar is 45% full.
        view.findViewById<ProgressBar>(R.id.progressBarInsight).progress = (entity.proportion * 100).toInt()
    }

}
