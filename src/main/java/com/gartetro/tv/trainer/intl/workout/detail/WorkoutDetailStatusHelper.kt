/*
 * Turns the view model's three responses into Leanback rows and a workout download shown in a
 * progress dialog. A detail response stores the workout and passes it to startCallback. A dynamic
 * response, whether it succeeded or failed, adds an overview row with a start or unlock action,
 * then an exercise-card list row. An audio-packet response, either fresh or read back from cache
 * on error, creates a download task for the stored workout and reports progress in the dialog. The
 * detail response must arrive before the other two, or no exercise list is built and no task is
 * created.
 */
package com.gartetro.tv.trainer.intl.workout.detail

import android.app.ProgressDialog
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.gartetro.androidtv.base.adapter.ExerciseCardAdapter
import com.gartetro.androidtv.base.model.ExerciseCardModel
import com.gartetro.androidtv.base.utils.WorkoutHelper
import com.gartetro.keep.common.utils.CollectionUtils
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.common.utils.json.JsonUtils
import com.gartetro.keep.commonui.utils.DialogUtils
import com.gartetro.keep.data.model.home.BasicAudioPacketEntity
import com.gartetro.keep.data.model.home.DailyStep
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.home.WorkoutPackets
import com.gartetro.keep.data.model.training.CoinsPayInfoData
import com.gartetro.keep.domain.download.WorkoutDownloadManager
import com.gartetro.keep.domain.download.task.DownloadTask
import com.gartetro.keep.domain.download.task.WorkoutDownloadErrorType
import com.gartetro.keep.domain.utils.ProgressUtils
import com.gartetro.keep.domain.utils.CoinsPayStatus
import com.gartetro.keep.domain.utils.cache.CacheManager
import com.gartetro.tv.trainer.intl.R

/**
 * 课程详情页状态辅助类，负责请求按钮状态、音频和课程设置
 */
class WorkoutDetailStatusHelper(fragment: Fragment, viewModel: WorkoutDetailViewModel,
                                private var progressDialog: ProgressDialog?,
                                private var rowsAdapter: ArrayObjectAdapter?,
                                private val startCallback: (workout: DailyWorkout) -> Unit,
                                private val downloadCallback: (workout: DailyWorkout?) -> Unit) {

    /**
     * Read once from the fragment in init, so it is null if the fragment had no context at
     * construction.
     */
    private var context: Context? = null
    private var workout: DailyWorkout? = null
    /**
     * Set before any card is built and copied into every card model.
     */
    private var isMale = false
    /**
     * Incremented once for each sub-step id that resolves to a step, and shown in the list header.
     */
    private var actionCount = 0
    /**
     * Packet from the latest audio response; it is handed to createWorkoutTask.
     */
    private var packet: WorkoutPackets.PacketBean? = null
    /**
     * The current task, or null after cancelDownload.
     */
    private var downloadTask: DownloadTask? = null

    init {
        context = fragment.context
        // Responses without nested data are ignored, so the stored workout and startCallback stay
        // untouched.
        viewModel.detailRequest.asLiveData.observe(fragment, Observer { value ->
            value?.data?.data?.apply { setWorkout(this) }
        })
        // A success is cached as JSON under "basic_audio_cache" before it is handled, so a later
        // error can fall back to it; if the cache gives null, handleAudioPacket shows the network
        // toast instead.
        viewModel.audioPacketRequest.asLiveData.observe(fragment, Observer { response ->
            response?.run {
                if (isSuccess() && data != null) {
                    CacheManager.write(JsonUtils.toJson(data), "basic_audio_cache")
                    handleAudioPacket(data)
                }
                if (isError()) {
                    val entity = CacheManager.read<BasicAudioPacketEntity>("basic_audio_cache", BasicAudioPacketEntity::class.java)
                    handleAudioPacket(entity)
                }
            }
        })
        // Both outcomes rebuild the views; the error path passes no pay info.
        viewModel.dynamicRequest.asLiveData.observe(fragment, Observer { response ->
            response?.run {
                if (isSuccess()) {
                    val coinsPayInfo = data?.data?.coinsPayInfo
                    refreshViews(coinsPayInfo)
                }
                if (isError()) {
                    refreshViews()
                }
            }
        })
        // Dismissing the dialog cancels and removes the current task; with no task it only resets
        // the field to null.
        progressDialog?.setOnDismissListener { cancelDownload() }
    }

    private fun setWorkout(workout: DailyWorkout) {
        this.workout = workout
        startCallback.invoke(workout)
    }

    /**
     * The default null serves the error path of the dynamic response.
     */
    private fun refreshViews(coinsPayInfo: CoinsPayInfoData? = null) {
        setupDetailsOverviewRow(coinsPayInfo)
        workout?.apply { setupExerciseList(this) }
    }

    private fun setupDetailsOverviewRow(coinsPayInfo: CoinsPayInfoData?) {
        // The row is added to the adapter right away; the picture arrives later through Glide and
        // is set on the same row object.
        val row = DetailsOverviewRow(workout)

        val requestOptions = RequestOptions().disallowHardwareConfig().error(R.drawable.default_background).dontAnimate()
        Glide.with(context!!)
                .load(workout?.picture)
                .apply(requestOptions)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        row.apply { setImageDrawable(resource) }
                    }
                })
        val actions = ArrayObjectAdapter()

        // Id 0 labels the start action and id 1 the unlock action, so the ids tell the two apart.
        if (CoinsPayStatus.checkPayInfo(coinsPayInfo)) {
            actions.add(Action(0, context?.getString(R.string.start)))
        } else {
            actions.add(Action(1, context?.getString(R.string.unlock)))
        }
        row.apply { setActionsAdapter(actions) }
        // Each call appends another row; nothing here removes earlier ones.
        rowsAdapter?.add(row)
    }

    private fun setupExerciseList(workout: DailyWorkout) {
        isMale = WorkoutHelper.isMale(workout)

        val adapter = ExerciseCardAdapter()

        val workoutSections = workout?.sections
        // With sections, cards follow each section's sub-step ids through a map keyed by step id;
        // for example, steps [a, b] and subSteps [b, a, c] give cards b, a, skip c and add 2 to
        // actionCount. If two steps share an id, the later one wins.
        if (!CollectionUtils.isEmpty(workoutSections)) {
            val stepsMap = hashMapOf<String, DailyStep>()
            workout.steps!!.forEach { stepsMap[it.id] = it }
            workoutSections!!.forEach { section->
                section.totalTimeBySum = 0
                val subSteps = section?.subSteps
                if (subSteps != null&&subSteps?.isNotEmpty()!!) {
                    for (subStepId in subSteps) {
                        val step = stepsMap[subStepId]
                        step?.apply {
                            addExerciseCard(adapter, this)
                            actionCount++
                        }
                    }
                }
            }
        } else {
            // Without sections, every step is added in list order; a null step list adds nothing.
            addExerciseCards(adapter, workout.steps)
        }

        val header = HeaderItem(0, context?.getString(R.string.intl_action_count, actionCount))
        rowsAdapter?.add(ListRow(header, adapter))
    }


    private fun addExerciseCard(adapter: ExerciseCardAdapter, step: DailyStep) {
        val exerciseCardModel = ExerciseCardModel().apply {
            this.step = step
            this.isMale = isMale
        }
        adapter.addExerciseCard(exerciseCardModel)

    }

    private fun addExerciseCards(adapter: ExerciseCardAdapter, steps: List<DailyStep>?) {
        steps?.forEach { addExerciseCard(adapter, it) }
    }

    /**
     * No download starts when the entity or its data is null.
     */
    private fun handleAudioPacket(entity: BasicAudioPacketEntity?) {
        if (entity?.data != null) {
            packet = entity.data?.packet
            startDownload()
        } else {
            ToastUtils.show(R.string.network_unavailable)
        }
    }

    // DOWNLOAD
    private fun startDownload() {
        prepareDownload()
        beginDownload()
    }

    private fun prepareDownload() {
        workout?.let {
            // The packet may still be null if no audio response carried one.
            downloadTask = WorkoutDownloadManager.createWorkoutTask(it, packet)
            bindDownloadListener()
        }
    }

    private fun beginDownload() {
        if (downloadTask != null) {
            // Shows the dialog only if it exists and is not already showing.
            if (progressDialog?.isShowing == false) {
                progressDialog?.show()
            }

            // Stops every other task so that only this one runs.
            WorkoutDownloadManager.stopAllTasks()
            downloadTask?.apply { start() }
        }
    }

    private fun cancelDownload() {
        downloadTask?.apply {
            cancel()
            WorkoutDownloadManager.removeTask(this)
        }
        downloadTask = null
    }

    private fun bindDownloadListener() {
        downloadTask?.apply {
            setListener(object : DownloadTask.SimpleListener() {
                override fun onStart() {}

                // Calls the callback first, then dismisses; the dismiss listener and the explicit
                // cancelDownload both end with the field set to null.
                override fun onComplete() {
                    downloadCallback.invoke(workout)
                    DialogUtils.dismiss(progressDialog)
                    cancelDownload()
                }

                override fun onPreparing() {
                    if (progressDialog != null) {
                        progressDialog?.setMessage(context?.getString(R.string.intl_entering_train))
                    }
                }

                override fun onProgress(current: Int, total: Int) {
                    updateProgress(current, total)
                }

                // Cancels before dismissing; a toast appears only when an error type is given.
                override fun onError(url: String, throwable: Throwable?, type: WorkoutDownloadErrorType?) {
                    cancelDownload()
                    DialogUtils.dismiss(progressDialog)
                    type?.apply { ToastUtils.show(toastStringResId) }
                }
            })
        }
        // A task that already reports downloading gets the dialog shown and filled with its
        // current counts straight away.
        if (downloadTask != null && downloadTask!!.isDownloading()) {
            progressDialog?.show()
            updateProgress(downloadTask!!.getCurrentCount(), downloadTask!!.getTotalCount())
        }
    }

    private fun updateProgress(current: Int, total: Int) {
        // Current is capped at total, so 12 of 10 becomes getPercent(10, 10).
        progressDialog?.setProgress(ProgressUtils.getPercent(Math.min(current, total), total))
    }

}
