/*
 * Drives a single download row: it fetches the current plan's workout resources, wraps them in a
 * WorkoutDownloader, and mirrors that task's state in a label, a progress text and a progress bar.
 * bindTask must run before clicks do anything, because downloadTask stays null until the
 * asynchronous fetch returns. Once it is set, a click shows completion if the task is ready,
 * pauses it while it downloads, and otherwise starts it. The listener, the click handler and
 * updateView all share downloadTask, and updateView falls back to its downloadInfo when no byte
 * counts are passed in.
 */
package com.gartetro.keep.plan.download

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.gartetro.download.DownloadInfo
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.plan.PlanResource
import com.gartetro.keep.domain.download.DownloadCallback
import com.gartetro.keep.domain.download.WorkoutDownloader
import com.gartetro.keep.domain.utils.GenderUtils
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.workouts.helper.ScheduleSyncManager

class DownloadItemViewHolder(downloadItem: View) {

    companion object {

        /**
         * The request is sent only when both the schedule id and the gender code are non-empty;
         * otherwise runTask is never invoked, so callers get no callback at all rather than a null
         * one.
         */
        fun fetchPlanWorkouts(runTask: (WorkoutDownloader?) -> Unit) {
            val scheduleId = ScheduleSyncManager.scheduleId
            val gender = GenderUtils.getGenderCode()
            if (!TextUtils.isEmpty(scheduleId) && !TextUtils.isEmpty(gender)) {
                // The gender code is lower-cased with the default locale before being sent.
                ApiClient.ApiProvider.getTrainingService().getPlanResource(scheduleId, gender.toLowerCase())
                    .enqueue(PlanResourceCallback(runTask))
            }
        }

        //对路线图进行各个东西下载的转化
        private class PlanResourceCallback(private val runTask: (WorkoutDownloader?) -> Unit) :
            KeepCallback<PlanResource>() {
            /**
             * Each resource becomes a DailyWorkout that carries only its id, packets, course video
             * and course audio. A null result, null data, a null list or an empty list leaves
             * runTask uncalled, so this path never passes null to runTask even though its
             * parameter allows it.
             */
            override fun onSuccess(result: PlanResource?) {
                result?.data?.workoutResourceList?.let {
                    val workouts = ArrayList<DailyWorkout>()
                    for (resource in it) {
                        val workout = DailyWorkout()
                        workout._id = resource.workoutId
                        workout.packets = resource.workoutResourcePacket
                        workout.courseVideo = resource.courseVideo
                        workout.courseAudio = resource.courseAudio
                        workouts.add(workout)
                    }
                    if (workouts.isNotEmpty()) {
                        // The spread operator passes the collected workouts as varargs, so one
                        // downloader covers the whole plan.
                        runTask(WorkoutDownloader(*workouts.toTypedArray()))
                    }
                }
            }
        }
    }

    private val context = downloadItem.context
    private val settingLabelView = downloadItem.findViewById<TextView>(R.id.itemLabel)
    private val progressLabel = downloadItem.findViewById<TextView>(R.id.downloadLabel)
    private val downloadProgress = downloadItem.findViewById<ProgressBar>(R.id.downloadProgress)
    /**
     * Null until fetchPlanWorkouts delivers a task, and replaced by each bindTask call; every use
     * is null-guarded.
     */
    private var downloadTask: WorkoutDownloader? = null

    //对下载的进度进行一些处理和更新
    private val downloadListener = object : DownloadCallback {
        override fun onDownloadProgress(downloadInfo: DownloadInfo, downloaded: Long, total: Long) {
            updateView(true, R.string.intl_downloading_progress_desc, downloaded, total)
        }

        override fun onDownloadComplete(downloadInfo: DownloadInfo) {
            showCompleted()
        }

        override fun onDownloadFailed(downloadInfo: DownloadInfo) {
            // Only failures not flagged as canceled reset the row and show a toast; a canceled
            // failure leaves the view as it was.
            if (!downloadInfo.isCanceled) {
                resetProgress()
                ToastUtils.show(R.string.download_failure)
            }
        }
    }

    init {
        // The row starts in its idle state, with the setting label visible and the progress views
        // hidden.
        resetProgress()
        downloadItem.setOnClickListener {
            downloadTask?.let {
                if (it.isReady) {
                    showCompleted()
                } else if (it.isDownloading) {//根据下载的不同状态看一下要不要让其中断,如果已完成直接返回一个完成的状态，如果是Downloading
                    //那么就进行pauseTask中断下载
                    pauseTask()
                } else {
                    //否则进行下载
                    startTask()
                }
            }
        }
    }

    /**
     * 建立下载连接
     */
    fun bindTask() {
        fetchPlanWorkouts {
            downloadTask = it
            it?.let { task ->
                task.setListener(downloadListener)
                // A task that is already complete shows the finished label at once; any other task
                // keeps the idle label until the row is clicked.
                if (task.isReady) {
                    showCompleted()
                }
            }
        }
    }

    private fun pauseTask() {
        // The paused text reuses the byte counts stored in the task's downloadInfo, because no
        // counts are passed in.
        updateView(true, R.string.intl_downloading_paused_desc)
        downloadTask?.cancel()
    }

    private fun startTask() {
        updateView(true, R.string.intl_downloading_progress_desc)
        downloadTask?.startIfNeeded(true)
    }

    private fun resetProgress() {
        updateView(false)
    }

    private fun showCompleted() {
        // After the label text is set, resetProgress shows that label again and hides the progress
        // views.
        settingLabelView.setText(R.string.exo_download_completed)
        resetProgress()
    }

    private fun updateView(downloading: Boolean,
                           updateLabelTextIfDownloading: Int? = null,
                           downloaded: Long? = null,
                           total: Long? = null) {
        if (downloading) {
            // Explicit counts win, then the task's download info, then 0.
            val ensureDownloadedBytes = downloaded ?: downloadTask?.downloadInfo?.downloadedBytes ?: 0L
            val ensureTotalBytes = total ?: downloadTask?.downloadInfo?.totalBytes ?: 0L
            updateLabelTextIfDownloading?.let {
                // The string resource receives two arguments: the downloaded size and the total
                // size, both formatted.
                progressLabel.text = context.getString(it, FormatUtils.formatFileSize(ensureDownloadedBytes),
                    FormatUtils.formatFileSize(ensureTotalBytes))
            }
            // A zero total skips the update, so the bar keeps its last value. The multiply comes
            // before the divide so that Long division does not round to 0. For example, 30 of 120
            // bytes gives 100 * 30 / 120 = 25.
            if (ensureTotalBytes > 0) {
                downloadProgress.progress = (100 * ensureDownloadedBytes / ensureTotalBytes).toInt()
            }
            downloadProgress.visibility = View.VISIBLE
            progressLabel.visibility = View.VISIBLE
            // INVISIBLE keeps the label's layout space, so the row does not change size as the two
            // views swap.
            settingLabelView.visibility = View.INVISIBLE
        } else {
            progressLabel.visibility = View.INVISIBLE
            downloadProgress.visibility = View.INVISIBLE
            settingLabelView.visibility = View.VISIBLE
        }
    }
}
