/*
 * Observes the action-detail request on the fragment's lifecycle and, whenever a result carries
 * data, shows the start button, binds the header and title, and rebuilds the adapter's list. The
 * list is cleared and refilled in a fixed order: avatar, best record, insight header, one item per
 * distribution entry, then an interval row. Insight items and the interval row each compute the
 * maximum from the same distribution list. The start button turns the exercise entity into a
 * DailyExerciseData and opens ActionRulerActivity with it.
 */
package com.gartetro.feature.workout.action.helper

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.gartetro.feature.workout.action.activity.ActionRulerActivity
import com.gartetro.feature.workout.action.adapter.ActionDetailAdapter
import com.gartetro.feature.workout.action.mvp.model.ActionDetailAvatarModel
import com.gartetro.feature.workout.action.mvp.model.ActionDetailBaseModel
import com.gartetro.feature.workout.action.mvp.model.ActionDetailBestRecordModel
import com.gartetro.feature.workout.action.mvp.model.ActionDetailInsightHeaderModel
import com.gartetro.feature.workout.action.mvp.model.ActionDetailInsightIntervalModel
import com.gartetro.feature.workout.action.mvp.model.ActionDetailInsightItemModel
import com.gartetro.feature.workout.action.viewmodel.ActionViewModel
import com.gartetro.feature.workout.action.widget.ActionDetailHeaderView
import com.gartetro.feature.workout.insight.InsightHelper
import com.gartetro.keep.commonui.framework.fragment.BaseFragment2
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.model.home.DailyExerciseData
import com.gartetro.keep.data.model.home.DailyExerciseDataVideo
import com.gartetro.keep.data.model.training.ActionDetailEntity

class ActionDetailStatusHelper(
    fragment: BaseFragment2,
    viewModel: ActionViewModel,
    private val adapter: ActionDetailAdapter,
    private val headerView: ActionDetailHeaderView,
    private val titleBar: CustomTitleBarItem,
    private val startButton: Button
) {

    init {
        // The observer is registered once, in init, and is bound to the fragment's lifecycle. A
        // null resource or null data is skipped, so the list already shown stays as it is.
        viewModel.actionDetailRequest.result.observe(fragment, Observer { resource ->
            resource?.data?.let { bindDetail(it) }
        })
    }

    private fun bindDetail(detailEntity: ActionDetailEntity?) {
        // An entity without data returns before the button is shown, so the screen keeps its
        // previous state.
        val detailData = detailEntity?.data ?: return

        startButton.visibility = View.VISIBLE
        // Each new result replaces the listener, so the ruler always opens with the latest entity.
        startButton.setOnClickListener { openRuler(detailEntity) }
        bindTitle(detailData)

        adapter.data.run {
            // Clearing first keeps a repeated result from appending a second copy of every row.
            // The order of the calls below is the order of the rows on screen.
            clear()
            addAvatarModel(detailData.id, detailData.stats, this)
            addBestRecordModel(detailData.bestRecord, detailData.isTimesCountType, this)
            addInsightHeader(detailData.bestRecordInsight.defeatPercent, this)
            addInsightItems(detailData.bestRecordInsight.distribution, this)
            addInsightInterval(detailData.bestRecordInsight.distribution, this)
            // One full refresh runs after every row has been added.
            adapter.notifyDataSetChanged()
        }
    }

    private fun openRuler(detailEntity: ActionDetailEntity) {
        val detailData = detailEntity.data
        val exerciseEntity = detailData.exercise
        val exerciseData = DailyExerciseData()
        exerciseData._id = exerciseEntity.id
        exerciseData.name = exerciseEntity.name
        exerciseData.picture = exerciseEntity.headPic
        exerciseData.audio = exerciseEntity.exerciseNameAudio
        exerciseData.useType = detailData.countType
        // ActionTrainingData reads videos[0] when it is constructed, so this list must hold at
        // least this one video.
        exerciseData.videos = mutableListOf<DailyExerciseDataVideo>().apply { add(exerciseEntity.video) }
        // The title bar's context is used to start the activity.
        ActionRulerActivity.start(titleBar.context, detailData.id, exerciseData)
    }

    private fun bindTitle(detailData: ActionDetailEntity.ActionDetailData?) {
        detailData?.run {
            headerView.bindExercise(exercise)
            titleBar.setTitle(exercise.name)
        }
    }

    private fun addAvatarModel(id: String, stats: ActionDetailEntity.StatsEntity?, modelList: MutableList<ActionDetailBaseModel>) {
        // The avatar row is added only when stats is present.
        stats?.let { modelList.add(ActionDetailAvatarModel(id, stats)) }
    }

    private fun addBestRecordModel(bestRecord: ActionDetailEntity.BestRecordEntity?, timesCountType: Boolean, modelList: MutableList<ActionDetailBaseModel>) {
        // The best-record row is always added, even when bestRecord is null. The model receives
        // the null.
        modelList.add(ActionDetailBestRecordModel(bestRecord, timesCountType))
    }

    private fun addInsightHeader(defeatPercent: Int, modelList: MutableList<ActionDetailBaseModel>) {
        modelList.add(ActionDetailInsightHeaderModel(defeatPercent))
    }

    private fun addInsightItems(distributions: MutableList<ActionDetailEntity.DistributionEntity>?, modelList: MutableList<ActionDetailBaseModel>) {
        // A null or empty distribution adds no item rows. addInsightInterval checks the same
        // condition, so items and interval appear together or not at all.
        if (distributions.isNullOrEmpty()) return
        val maxValue = distributions?.let { InsightHelper.getActionMaxValue(it) }
        distributions?.forEach { modelList.add(ActionDetailInsightItemModel(it, maxValue?: 0)) }
    }

    private fun addInsightInterval(distributions: MutableList<ActionDetailEntity.DistributionEntity>?, modelList: MutableList<ActionDetailBaseModel>) {
        if (distributions.isNullOrEmpty()) return
        val maxValue = InsightHelper.getActionMaxValue(distributions)
        // Integer division sets the midpoint. For example, a maximum of 25 gives an interval of 12
        // to 25.
        modelList.add(ActionDetailInsightIntervalModel(maxValue / 2, maxValue))
    }
}
