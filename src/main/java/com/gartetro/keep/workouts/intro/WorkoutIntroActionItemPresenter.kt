/*
 * Binds one exercise step of a workout to a list row, showing its name, a gender-specific cover,
 * its count and unit, the rest time and the equipment. Tapping the row shows a toast in the yoga
 * app variant. Otherwise, when the model carries the full step list, the tap opens the exercise
 * detail screen through a schema route with serialized preview parameters. Before the screen
 * opens, the provider's coin pay info is checked, and a failed check calls the reset callback's
 * locked-action hook instead.
 */
package com.gartetro.keep.workouts.intro

import android.os.Bundle
import android.view.View
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.image.options.ImageOptions
import com.gartetro.keep.commonui.image.type.OfflineType
import com.gartetro.keep.data.model.home.DailyStep
import com.gartetro.keep.data.model.training.PreviewParams
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.livedata.CoinsPayInfoProvider
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.workouts.feedbackcallbacks.ResetCallback
import com.gartetro.keep.workouts.helper.WorkoutTextFormatter
import com.gartetro.keep.workouts.model.ActionItemModel
import com.gartetro.keep.workouts.view.WorkoutIntroActionItemView

class WorkoutIntroActionItemPresenter(view: WorkoutIntroActionItemView,
                                      private val payStateListener: CoinsPayInfoProvider,
                                      private val actionItemClickListener: ResetCallback) :
        BasePresenter<WorkoutIntroActionItemView, ActionItemModel>(view) {
    /**
     * bind 是最终执行刷新UI 的地方
     */
    override fun bind(model: ActionItemModel) {
        val step = model.step
        // step must be non-null here, because the !! throws otherwise; the later uses rely on this
        // smart cast.
        view.textActionName.text = step!!.exercise.name
        val options = ImageOptions().setOfflineType(OfflineType.TRAIN).setPlaceholderRes(R.drawable.place_holder)
        view.imgActionCover.loadUrlWithOptions(
                WorkoutTextFormatter.getThumbnail2(step.exercise, model.isMale),
                options)
        view.textActionTime.text = WorkoutTextFormatter.formatGroupCount(step, model.isMale)
        view.textActionTimeUnit.text = WorkoutTextFormatter.getRepsUnit(step)
        // Rest time is the gap followed by a double-quote mark, so a gap of 30 shows as 30".
        view.textRestTime.text = "${step.gap}\""

        // In the yoga variant the rest row is hidden, and the time text set above is overwritten
        // with the duration truncated to an int, so 45.7 shows as 45".
        if (AppVariant.isYogaApp) {
            view.layoutRestTime.visibility = View.GONE
            view.textActionTime.text = "${step.mduration.toInt()}\""
        }

        view.view.setOnClickListener {
            if (AppVariant.isYogaApp) {
                ToastUtils.show(R.string.no_exercise_detail_tips)
            } else {
                // When the model has no step list, a tap does nothing.
                model.steps?.let {
                    openPreview(it, model)
                }
            }
        }
        view.textEquipment.text = WorkoutTextFormatter.formatUnits(step)
    }

    private fun openPreview(steps: List<DailyStep>, model: ActionItemModel) {
        if (!isLocked(model)) {
            val step = model.step
            step?.let {
                // indexOf returns -1 when the step is not in the list, so the index falls back to
                // 0; this keeps currentStepIndex within 0 until size.
                val currentStepIndex = steps.indexOf(step).let {
                    if (it < 0 || it >= steps.size) 0 else it
                }
                val exerciseTLC = step.exercise
                val previewParams = PreviewParams().apply {
                    isMale = model.isMale
                    planId = model.planId
                    workoutId = model.workoutId
                    exerciseId = exerciseTLC._id
                    this.currentStepIndex = currentStepIndex
                    videoPacketVersion = model.videoPacketVersion
                    // The list passed in here is model.steps itself, because the only caller hands
                    // in model.steps.
                    this.steps = model.steps
                }

                val bundle = Bundle()
                bundle.putSerializable("preview_params", previewParams)
                bundle.putString("keyFrom", "other")
                SchemaRouter2.openSchemaWithBundle(view.context, "keepintl://exercise/detail/", bundle)
            }
        } else {
            actionItemClickListener.onLockedActionClick()
        }
    }

    /**
     * Locking is decided from the provider's pay info at the moment of the tap, not from any field
     * of the model.
     */
    private fun isLocked(model: ActionItemModel): Boolean {
        return !CoinsPayStatus.checkPayInfo(payStateListener.coinsPayInfo)
    }
}
