/*
 * Turns a successful insight load into rows of the insight list. The constructor observes the view
 * model's loader result, with the fragment as lifecycle owner. Each successful response that
 * carries data goes to buildItems. buildItems appends a training section, a divider and a step
 * section to the adapter's shared list, then refreshes the adapter once. A section appears only
 * when its distribution is present; it holds a header, an optional friend-rank row, one progress
 * row per bucket and an interval row.
 */
package com.gartetro.feature.workout.insight

import androidx.lifecycle.Observer
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.insight.model.InsightBaseModel
import com.gartetro.feature.workout.insight.model.InsightDividerModel
import com.gartetro.feature.workout.insight.model.InsightFriendRankModel
import com.gartetro.feature.workout.insight.model.InsightHeaderModel
import com.gartetro.feature.workout.insight.model.InsightIntervalModel
import com.gartetro.feature.workout.insight.model.InsightProgressItemModel
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.data.model.person.InsightEntity.DistributionData
import com.gartetro.keep.data.model.person.InsightEntity.InsightData

class InsightStatusHelper(fragment: InsightFragment, private val adapter: InsightAdapter, viewModel: InsightViewModel) {
    /**
     * This is the adapter's own data list, so items added here show after adapter.notifyDataSetChanged().
     */
    private val items: MutableList<InsightBaseModel> = adapter.data

    init {
        viewModel.insightLoader.result.observe(fragment, Observer { resource ->
            if (resource != null && resource.isSuccess && resource.data != null) {
                // buildItems only appends, so each successful result adds its rows after those
                // already in the list.
                buildItems(resource.data!!.data)
            }
        })
    }

    private fun buildItems(insightData: InsightData?) {
        if (insightData == null) {
            return
        }
        addTrainingItems(insightData)
        // The divider is added even when one or both sections are skipped.
        addDivider()
        addStepItems(insightData)
        adapter.notifyDataSetChanged()
    }

    private fun addTrainingItems(insightData: InsightData) {
        // Without a training distribution, the header, rank, progress and interval rows are all
        // left out.
        insightData.trainingDistribution ?: return
        addTrainingHeader(insightData)
        addTrainingRankItem(insightData)
        addProgressItems(insightData.weeklyDuration, insightData.trainingDistribution, false)
        addIntervalItem(insightData.trainingDistribution)
    }

    private fun addTrainingRankItem(insightData: InsightData) {
        if (insightData.durationRanking.isNullOrEmpty()) {
            return
        }
        // The trailing flag is true for the training ranking and false for the step ranking.
        items.add(
            InsightFriendRankModel(
            insightData.myDurationRank,
            insightData.durationRanking,
            true
        ))
    }

    private fun addStepItems(insightData: InsightData) {
        insightData.stepDistribution ?: return
        addStepHeader(insightData)
        addStepRankItem(insightData)
        addProgressItems(insightData.weeklySteps, insightData.stepDistribution, true)
        addIntervalItem(insightData.stepDistribution)
    }

    private fun addStepRankItem(insightData: InsightData) {
        if (insightData.stepRanking.isNullOrEmpty()) {
            return
        }
        items.add(
            InsightFriendRankModel(
            insightData.myStepRank,
            insightData.stepRanking,
            false
        ))
    }

    private fun addDivider() {
        items.add(InsightDividerModel())
    }

    private fun addTrainingHeader(insightData: InsightData) {
        val headerModel = InsightHeaderModel()
        headerModel.iconRes = if (AppVariant.isWomenApp) R.drawable.ic_insight_training_women else R.drawable.ic_insights_training_time
        headerModel.name = ResourceHelper.getString(R.string.weekly_training_time)
        headerModel.value = ResourceHelper.getFormattedString(R.string.detail_duration, insightData.weeklyDuration)
        headerModel.beat = insightData.trainingDefeatRatio
        items.add(headerModel)
    }

    private fun addStepHeader(insightData: InsightData) {
        val headerModel = InsightHeaderModel()
        headerModel.iconRes = if (AppVariant.isWomenApp) R.drawable.ic_insight_steps_women else R.drawable.ic_insights_steps
        headerModel.name = ResourceHelper.getString(R.string.weekly_steps)
        headerModel.value = ResourceHelper.getFormattedString(R.string.insight_steps, insightData.weeklySteps)
        headerModel.beat = insightData.stepDefeatRatio
        items.add(headerModel)
    }

    private fun addProgressItems(value: Int, data: List<DistributionData>, stepBased: Boolean) {
        // Every progress row in a section gets the same maxProgress, computed once from the whole
        // distribution.
        val maxValue = InsightHelper
                .getMaxDistributionValue(data)
        data.forEach {
            val progressItem = InsightProgressItemModel()
            progressItem.maxProgress = maxValue
            progressItem.distribution = it
            progressItem.stepBased = stepBased
            // A bucket is current when the weekly value lies in [start, end). With start 5000 and
            // end 10000, a value of 5000 matches, but 10000 belongs to the next bucket.
            progressItem.isCurrent = value >= it.start && value < it.end
            items.add(progressItem)
        }
    }

    private fun addIntervalItem(data: List<DistributionData>) {
        val maxValue = InsightHelper
                .getMaxDistributionValue(data)
        // The interval row takes half the maximum and the maximum itself. For example, a largest
        // proportion of 0.55 gives a maximum of 60, so the row gets 30 and 60.
        val interval = InsightIntervalModel(maxValue / 2, maxValue)
        items.add(interval)
    }

}
