/*
 * Backs the start-training button. Binding an exercise cancels every pending OkDownload task,
 * builds a Downloader for the exercise audio and its first video, and wires the button to start
 * that download. While the download runs, a loading dialog is shown. On completion
 * downloadCallback.success is called and the dialog closes; on abort the dialog closes with a
 * no-connection toast. A click after the files have finished skips the download and reports
 * success at once.
 */
package com.gartetro.feature.workout.action.mvp.presenter

import android.view.View
import androidx.core.content.ContextCompat
import com.gartetro.download.DownloadInfo
import com.gartetro.download.DownloadListener
import com.gartetro.download.Downloader
import com.gartetro.feature.workout.R
import com.gartetro.feature.workout.action.callback.ActionStartDownloadCallback
import com.gartetro.feature.workout.action.mvp.view.ActionStartButtonView
import com.gartetro.keep.common.utils.AppVariant
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.commonui.framework.presenter.BasePresenter
import com.gartetro.keep.commonui.widget.LoadingDialog
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.data.model.home.DailyExerciseData
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.liulishuo.okdownload.OkDownload
import java.io.File

/**
 * Desc: 开始训练按钮点击->下载完成后回调
 */

class ActionStartPresenter(view: ActionStartButtonView,
                           private val downloadCallback: ActionStartDownloadCallback)
    : BasePresenter<ActionStartButtonView, DailyExerciseData>(view) {

    private var exercise: DailyExerciseData? = null
    /**
     * Rebuilt on every bind for the current exercise; its outcome is reported only through
     * downloadListener.
     */
    private var downloader: Downloader? = null
    private val loadingDialog: LoadingDialog
    /**
     * Start, info, progress and task-completed events are ignored; only onCompleted and onAborted
     * drive the dialog and the callback.
     */
    private val downloadListener = object : DownloadListener {

        override fun onStart(downloadInfo: DownloadInfo) {

        }

        override fun onInfoReady(downloadInfo: DownloadInfo) {

        }

        override fun onProgress(downloadInfo: DownloadInfo, downloaded: Long, total: Long) {

        }

        override fun onCompleted(downloadInfo: DownloadInfo) {
            finishDownload()
        }

        override fun onAborted(downloadInfo: DownloadInfo) {
            DialogUtils.dismiss(loadingDialog)
            ToastUtils.show(R.string.download_error_no_connection)
        }

        override fun onTaskCompleted(downloadInfo: DownloadInfo) {

        }
    }

    init {
        loadingDialog = LoadingDialog.Builder(view.context).withIcon(R.drawable.ic_loading).build()
    }

    override fun bind(dailyExercise: DailyExerciseData?) {
        if (AppVariant.isWomenApp) {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_btn_register_with_disable_women)
        }
        exercise = dailyExercise
        // Cancels all tasks in OkDownload's shared dispatcher, not only this presenter's, before a
        // downloader is built for the new exercise.
        OkDownload.with().downloadDispatcher().cancelAll()
        buildDownloader()
        view.view.visibility = View.VISIBLE
        // Only exercises with videos get a click listener here. A listener set by an earlier bind
        // is cleared otherwise.
        if (dailyExercise != null && !CollectionUtils.isEmpty(dailyExercise.videos)) {
            view.view.setOnClickListener { _ ->
                startDownload()
            }
        } else {
            view.view.setOnClickListener(null)
        }
    }

    private fun showLoading() {
        loadingDialog.setMessage(view.context.getString(R.string.loading))
        loadingDialog.show()
    }

    private fun finishDownload() {
        downloadCallback.success()
        DialogUtils.dismiss(loadingDialog)
    }

    private fun startDownload() {
        if (downloader != null) {
            // When the files are already downloaded, the dialog is shown and immediately dismissed
            // by finishDownload, and success is reported without starting a new download.
            if (downloader!!.isCompleted()) {
                showLoading()
                finishDownload()
            } else if (!downloader!!.isRunning()) {
                showLoading()
                if (downloader != null)
                    downloader!!.start()
            }
        }
    }

    private fun buildDownloader() {
        val builder = Downloader.Builder()
        // The audio URL and the first video URL each become a task saved under FilePathUtils' temp
        // path for that URL. Missing audio, an empty video list or a null first video simply adds
        // no task.
        val audio = exercise?.audio
        if (audio != null) {
            builder.addTask(audio,
                    File(FilePathUtils.getTempFilePath(audio)))
        }
        val videos = exercise?.videos
        if (videos != null && videos.isNotEmpty()) {
            val video = videos[0]
            video?.url?.apply {
                builder.addTask(this,
                        File(FilePathUtils.getTempFilePath(this)))
            }
        }
        downloader = builder.build()
        downloader?.apply {
            setListener(downloadListener)
            reattachListener()
        }
    }

    /**
     * Lets the owner close the loading dialog from outside the download flow.
     */
    fun dismissLoading() {
        DialogUtils.dismiss(loadingDialog)
    }
}
