/*
 * The base view for the after-training page. onTrainLogData stores the log and shows the view, and
 * sendFromLocalIfFailed then posts the log while the loading spinner is up. On success it keeps
 * the backend's log id, starts loading the rewards (badges, coins and coach tip) into protected
 * fields, and tells the listener; an error code also goes to the listener. The other protected
 * helpers switch parts of the inflated layout on or off for subclasses.
 */
package com.gartetro.keep.traininglog

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.keep.badge.BadgeFetcher
import com.gartetro.keep.badge.CoachTipsLoader
import com.gartetro.keep.badge.CoinsFetcher
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.badge.CoachTipsEntity
import com.gartetro.keep.data.model.coins.TrainingEarnCoinsData
import com.gartetro.keep.data.model.logdata.TrainLogData
import com.gartetro.keep.data.model.logdata.TrainingLogResponse
import com.gartetro.keep.domain.workout.VideoDraftHelper
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.feedback.TrainFeedBackWrapper

/**
 * The page shown when a training ends: it posts the training log (saveTrainingLog) and shows the
 * result. Subclasses react through [listener]; a failed post is theirs to keep locally.
 */
abstract class BaseSendTrainingLogView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Send outcomes are passed here; when it is null they are dropped.
     */
    var listener: SendTrainingLogListener? = null
    /**
     * Null until onTrainLogData, and sendFromLocalIfFailed does nothing while it is null.
     */
    var trainLogData: TrainLogData? = null
        private set
    /** The backend's id of the posted log. */
    var logId: String? = null
        private set
    /** Once the log and its feedback are in, the interrupted-training draft is no longer needed. */
    protected val trainLogSaver: TrainLogSaver? = TrainLogSaver()
    /** The post-training dialogs' data (coach tip, coins earned, badges), loaded once the log is posted. */
    protected var coachTipsData: CoachTipsEntity.CoachTipsData? = null
    /**
     * Each is set by its fetcher's callback when that callback returns and stays null until then,
     * so code that reads them must allow for null.
     */
    protected var coinsData: TrainingEarnCoinsData? = null
    protected var badgesData: List<com.gartetro.keep.data.model.person.BadgesWallEntity.BadgeData>? = null

    /**
     * JvmField exposes closeView and coverView as plain fields, so Java code reads them without
     * getters.
     */
    @JvmField
    val closeView: View
    @JvmField
    val coverView: ImageView
    protected val bottomButtonLayout: View
    protected val savedTips: TextView
    protected val feedbackWrapper: TrainFeedBackWrapper
    private val calorieText: TextView
    private val loadingView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_send_training_log, this, true)
        closeView = findViewById(R.id.img_close_send)
        coverView = findViewById(R.id.img_cover_send)
        bottomButtonLayout = findViewById(R.id.layout_send_bottom_buttons)
        savedTips = findViewById(R.id.text_saved_tips)
        feedbackWrapper = findViewById(R.id.feedback_wrapper)
        calorieText = findViewById(R.id.text_calorie_send)
        loadingView = findViewById(R.id.progress_send)
        // Close finishes the hosting activity only when the context is an Activity; otherwise the
        // tap does nothing.
        closeView.setOnClickListener { (context as? android.app.Activity)?.finish() }
    }

    open fun onTrainLogData(logData: TrainLogData) {
        trainLogData = logData
        // The page shows as soon as the data arrives; sending is a separate step.
        visibility = View.VISIBLE
    }

    /** Posts the current log; fromLocal tells a retry of a stored log from a first post. */
    protected fun sendFromLocalIfFailed(fromLocal: Boolean) {
        val data = trainLogData ?: return
        showLoading(true)
        ApiClient.ApiProvider.getTrainingService().saveTrainingLog(data.toSendLogData())
            .enqueue(object : KeepCallback<TrainingLogResponse>() {
                override fun onSuccess(response: TrainingLogResponse?) {
                    showLoading(false)
                    logId = response?.trainingLog
                    // Rewards load only when the backend returned a log id. A null workout id is
                    // sent as an empty string.
                    logId?.let { loadTrainingRewards(it, data.workoutId) }
                    response?.data?.let { listener?.onTrainingLogResponse(it) }
                    // A retried stored log tells the listener it can be cleared, before
                    // onSendFinished.
                    if (fromLocal) listener?.onTrainLogCleared()
                    listener?.onSendFinished()
                }

                override fun onErrorCode(errorCode: Int) {
                    showLoading(false)
                    // The spinner is hidden on an error code, just as on success.
                    listener?.onSendError(errorCode)
                }
            })
    }

    private fun loadTrainingRewards(logId: String, workoutId: String?) {
        BadgeFetcher { badgesData = it }.load()
        CoinsFetcher { coinsData = it }.load()
        CoachTipsLoader(object : CoachTipsLoader.CoachTipsCallback {
            override fun onCoachTips(coachTipsData: CoachTipsEntity.CoachTipsData?) {
                this@BaseSendTrainingLogView.coachTipsData = coachTipsData
            }
        }, logId, workoutId.orEmpty()).start()
    }

    /** -1: no calorie from the backend, the log's own estimate shows. */
    protected fun setCalorieData(calorie: Int) {
        // For example, a calorie of 120 shows 120. A calorie of -1 with a stored burn of 85.6
        // shows 85, because toInt truncates, and with no log it shows 0.
        calorieText.text = (if (calorie >= 0) calorie else trainLogData?.burnCalories?.toInt() ?: 0).toString()
    }

    open fun onSendFinished() {
        bottomButtonLayout.visibility = View.GONE
    }

    protected fun showSendSuccess() {
        savedTips.setText(R.string.intl_saved)
        savedTips.visibility = View.VISIBLE
    }

    protected fun showLoading(show: Boolean) {
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun prepareFeedbackLayout() {
        savedTips.visibility = View.GONE
    }

    protected fun showTrainingResult() {
        closeView.visibility = View.VISIBLE
    }

    fun setCover(path: String) {
        coverView.setImageURI(Uri.fromFile(java.io.File(path)))
    }

    class TrainLogSaver {
        fun save(data: TrainLogData?, logId: String?) {
            // Both the log and its id are needed; otherwise the draft is kept.
            if (data != null && logId != null) {
                VideoDraftHelper.getOrCreate().clear()
            }
        }
    }
}
