/*
 * Shows the outcome of uploading a training log and drives the steps that follow it. When log data
 * arrives, the view starts a send. A successful response clears any action-training draft, shows
 * calories and hands off to the feedback presenter. About 400 ms after the feedback list arrives,
 * it is shown on the main thread. Submitting feedback uploads it, saves the log, shows the result
 * and then works through a queue of coach-tip, coin and badge dialogs. When the queue ends, the
 * rate-us and recommend-apps screens may open. A failed send keeps the data locally and offers
 * retry or upload-later buttons.
 */
package com.gartetro.feature.workout.training.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.helper.ActionTrainingDraftHelper
import com.gartetro.feature.workout.training.mvp.presenter.training.TrainFeedbackPresenter
import com.gartetro.feature.workout.training.mvp.presenter.training.impl.TrainFeedbackPresenterImpl
import com.gartetro.feature.workout.training.mvp.view.training.TrainFeedbackView
import com.gartetro.keep.badge.BadgeEndListener
import com.gartetro.keep.badge.DialogQueue
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.commonui.utils.AnimatorUtils
import com.gartetro.keep.commonui.widget.BaseDialog
import com.gartetro.keep.data.db.TrainLogHolder
import com.gartetro.keep.data.model.logdata.TrainLogData
import com.gartetro.keep.data.model.logdata.TrainingLogResponse
import com.gartetro.keep.data.model.training.feed.FeedBackUploadEntity
import com.gartetro.keep.data.model.training.feed.FeedbackControlEntity
import com.gartetro.keep.domain.workout.VideoDraftHelper
import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.setting.activity.RateUsActivity
import com.gartetro.keep.setting.activity.RecommendAppsActivity
import com.gartetro.keep.traininglog.BaseSendTrainingLogView
import com.gartetro.keep.traininglog.SendTrainingLogListener
import com.gartetro.keep.training.event.ActionPreviewEvent
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.keep.workouts.feedback.FeedbackListListener
import com.gartetro.keep.workouts.feedback.TrainFeedBackWrapper
import com.gartetro.keep.workouts.helper.WorkoutPromptCounter
import de.greenrobot.event.EventBus
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class SendTrainLogView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : BaseSendTrainingLogView(context, attributeSet), TrainFeedbackView, SendTrainingLogListener {
    var fromActionTraining = false
    /**
     * Lazy, so the queue is built on first use in showTrainingDialogs. By then endListener, which
     * is declared below, has already been initialised; an eager initialiser would run before
     * endListener is set.
     */
    private val trainingDialogManager by lazy {
        DialogQueue(context, endListener)
    }
    private val endListener = object : BadgeEndListener {
        override fun onFinished() {
            openPostTrainingPages()
        }
    }

    init {
        // Registers this view for its own send callbacks, such as onTrainingLogResponse,
        // onSendError and onSendFinished.
        listener = this
        findViewById<View>(R.id.upload_later_in_send).setOnClickListener {
            EventBus.getDefault().post(ActionPreviewEvent())
        }

        findViewById<View>(R.id.try_again_in_send).setOnClickListener {
            // Hides the retry and upload-later buttons before resending, so they reappear only if
            // onSendError fires again.
            bottomButtonLayout.visibility = View.GONE
            sendFromLocalIfFailed(false)
        }
    }

    private val trainFeedbackPresenter: TrainFeedbackPresenter = TrainFeedbackPresenterImpl(this)

    //TrainLogData接收回调
    override fun onTrainLogData(logData: TrainLogData) {
        super.onTrainLogData(logData)
        // Each newly received log triggers a send immediately.
        sendFromLocalIfFailed(false)
    }

    //TrainingLogResponse接收回调
    override fun onTrainingLogResponse(trainingLogData: TrainingLogResponse.DataEntity) {
        if (fromActionTraining) {
            ActionTrainingDraftHelper.getInstance().clearDraft()
        }
        setCalorieData(trainingLogData.calorie)
        // The feedback entries for this response come back through showFeedbackList.
        trainFeedbackPresenter.showFeedback(trainingLogData)
    }

    override fun onSendError(errorCode: Int) {
        // On failure, action training keeps its draft for a later submit, while other training
        // stores the log in the local database; this assumes trainLogData is already set.
        if (fromActionTraining) {
            ActionTrainingDraftHelper.getInstance().submitDraftIfNeeded()
        } else {
            TrainLogHolder.trainLogSqlDataSource.insert(trainLogData!!.toLogData())
        }
        bottomButtonLayout.visibility = View.VISIBLE
        // A calorie value of -1 is passed here in place of a real figure.
        setCalorieData(-1)

        // Only this exact error code blocks the user with the failure dialog; every other code
        // leaves just the retry and upload-later buttons.
        if (errorCode == 100104) {
            showSendFailureDialog()
        }
    }

    override fun onTrainLogCleared() {

    }

    override fun onSendFinished() {
        super.onSendFinished()
        ActionTrainingDraftHelper.getInstance().clearDraft()
        showSendSuccess()

    }

    override fun showFeedbackList(feedbackList: List<FeedbackControlEntity>, responseData: TrainingLogResponse.DataEntity) {
        savedTips.setText(R.string.intl_saved)
        showLoading(false)
        // 延迟400毫秒后在主线程显示反馈
        Observable.timer(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe { showFeedback(feedbackList) }

    }

    /**
     * 获取到反馈后，显示出来
     */
    private fun showFeedback(list: List<FeedbackControlEntity>) {
        AnimatorUtils.fadeOut(savedTips)
        prepareFeedbackLayout()
        bindFeedbackList(list)
    }

    /**
     * 绑定训练反馈部分的View以及点击事件
     */
    private fun bindFeedbackList(list: List<FeedbackControlEntity>) {
        feedbackWrapper.start(list, object : FeedbackListListener {
            override fun onSubmit(list: MutableList<FeedBackUploadEntity.FeedBackEntity?>?) {
                // A null list gives a null entry list, and null items inside the list are dropped
                // before upload.
                val entity = FeedBackUploadEntity(logId, list?.filterNotNull())
                trainFeedbackPresenter.uploadFeedback(entity)
                hideFeedbackContainer()
                // Both trainLogSaver and trainLogData must be non-null here; the log is saved only
                // after feedback is submitted.
                trainLogSaver!!.save(trainLogData, logId)
                showTrainingResult()
                showTrainingDialogs()
            }
        })
        feedbackWrapper.visibility = View.VISIBLE
        Analytics.logEvent("training_feedback_show")
    }

    /**
     * 训练完成之后，显示chaindialog
     */
    private fun showTrainingDialogs() {

        coachTipsData?.let { trainingDialogManager.enqueueCoachTips(it) }

        coinsData?.let { trainingDialogManager.enqueueCoins(it) }

        badgesData?.let { trainingDialogManager.enqueueBadges(it) }

        // The dialog queue is skipped only when badges are null or empty and both coach tips and
        // coins are null. Otherwise showNext starts the queue, and endListener opens the
        // post-training pages once it finishes.
        if (CollectionUtils.isEmpty(badgesData) && coachTipsData == null && coinsData == null) {
            openPostTrainingPages()
        } else {
            trainingDialogManager.showNext()
        }
    }

    private fun openPostTrainingPages() {
        // The two prompt checks are independent, so both screens may launch one after the other.
        if (WorkoutPromptCounter.shouldShowFirstPrompt()) {

            ActivityLauncher.startActivity(this.context, RateUsActivity::class.java, Bundle())
        }

        if (WorkoutPromptCounter.shouldShowSecondPrompt()) {
            RecommendAppsActivity.start(this.getContext(), "trainingLog")
        }
    }

    private fun hideFeedbackContainer() {
        AnimatorUtils.fadeOutAndHide(feedbackWrapper)
    }

    private fun showSendFailureDialog() {
        BaseDialog.ConfirmDialogBuilder(context)
                .setMessage(R.string.intl_training_lod_send_failure_message)
                .setPositiveText(R.string.intl_confirm).setNegativeText("")
                .setOnPositiveClickListener(object : BaseDialog.ConfirmDialogListener {
                    override fun onClick(dialog: BaseDialog) {
                        // Confirming clears the video draft, routes to home and finishes the host,
                        // which must be an Activity for the casts below.
                        VideoDraftHelper.getOrCreate().clear()
                        SchemaRouter2.openSchema(context, "keepintl://main/home")
                        (context as Activity).overridePendingTransition(R.anim.open_main, R.anim.close_next)
                        (context as Activity).finish()
                    }
                })
                .setCancelable(false)
                .build()
                .show()

    }


}
