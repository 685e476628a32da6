/*
 * Downloads the audio and visual packets and the course media of one or more workouts, and retries
 * through a queue of hosts when a download aborts. Construction fills the queue with an empty host
 * followed by the configured video hosts, then builds a downloader from the first host polled.
 * Each abort polls the next host, rebuilds the downloader and starts it. When the queue is empty,
 * the listener gets onDownloadFailed instead. status combines the running state with on-disk
 * checks, startIfNeeded uses it to decide whether to start, and checkFilesAsync unzips and
 * verifies the first workout's packets on a background thread.
 */
package com.gartetro.keep.domain.download

import com.gartetro.download.DownloadInfo
import com.gartetro.download.DownloadListener
import com.gartetro.download.Downloader
import com.gartetro.keep.common.extensions.runOnBackground
import com.gartetro.keep.common.extensions.runOnMainThread
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.CacheUtils
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.utils.file.FileUtils
import com.gartetro.keep.domain.workout.WorkoutPacketChecker
import com.gartetro.keep.logger.KeepLogger
import java.io.File
import java.util.LinkedList

/**
 * When skipVideo is true, the visual packet and the course video are left out of both the download
 * tasks and the status checks.
 */
class WorkoutDownloader @JvmOverloads constructor(
    private val skipVideo: Boolean,
    private vararg val workouts: DailyWorkout
) {
    /**
     * Replaced on each buildDownloader call, so status, downloadInfo and cancel act on the most
     * recent host attempt.
     */
    private var downloader: Downloader? = null

    /* The empty host comes first so that the original urls are tried before the backup hosts. */
    private val hostQueue: LinkedList<String> = LinkedList<String>().apply { add("") }

    /**
     * Read on every callback, so events that arrive while it is null are dropped.
     */
    var listener: DownloadCallback? = null
        /* While downloading, reattach the downloader so that it reports to the latest listener. */
        set(value) {
            field = value
            if (isDownloading) downloader?.reattachListener()
        }

    /**
     * Forwards progress and completion to listener, turns aborts into host retries, and ignores
     * info-ready, start and per-task completion.
     */
    private val downloadListener: DownloadListener = object : DownloadListener {

        override fun onInfoReady(downloadInfo: DownloadInfo) {
        }

        override fun onStart(downloadInfo: DownloadInfo) {
        }

        override fun onProgress(downloadInfo: DownloadInfo, bytesDownloaded: Long, totalBytes: Long) {
            listener?.onDownloadProgress(downloadInfo, bytesDownloaded, totalBytes)
        }

        override fun onCompleted(downloadInfo: DownloadInfo) {
            listener?.onDownloadComplete(downloadInfo)
        }

        override fun onAborted(downloadInfo: DownloadInfo) {
            // Each retry consumes one host in buildDownloader. With two configured hosts, the
            // original urls, host one and host two are tried, and the third abort reports failure.
            if (hostQueue.isNotEmpty()) {
                // first is the host that the rebuild will poll for all workouts.
                KeepLogger.log("WorkoutFileLoader", "Next host: ${hostQueue.first}")
                buildDownloader()
                startDownloader(true)
            } else {
                listener?.onDownloadFailed(downloadInfo)
            }
        }

        override fun onTaskCompleted(downloadInfo: DownloadInfo) {
        }
    }

    /**
     * A null downloader counts as not downloading.
     */
    val isDownloading: Boolean
        get() = true == downloader?.isRunning()
    val isReady: Boolean
        get() = 2 == status
    val downloadInfo: DownloadInfo?
        get() = downloader?.getDownloadInfo()
    val status: Int
        get() {
            /*
             * Return:
             *      0   Not ready
             *      1   Downloading
             *      2   Ready
             */
            if (isDownloading) return 1

            // status is 2 when workouts is empty or none of them has a media url.
            for (workout in workouts) {
                // Once the downloader reports completed, a packet that is not ready no
                // longer makes the status 0. Course media below get no such exemption.
                if (workout.packets?.audioPacket?.url != null && !isAudioPacketReady(workout) && !isDownloadCompleted) {
                    return 0
                }
                if (workout.courseAudio?.url != null && !WorkoutPacketChecker.isMediaFileValid(
                        workout.workoutId,
                        workout.courseAudio!!
                    )
                ) {
                    return 0
                }
                // With skipVideo, neither the visual packet nor the course video can make the
                // status 0.
                if (!skipVideo) {
                    if (workout.packets?.visualPacket?.url != null && !isVisualPacketReady(workout) && !isDownloadCompleted) {
                        return 0
                    }
                    if (workout.courseVideo?.url != null && !WorkoutPacketChecker.isMediaFileValid(
                            workout.workoutId,
                            workout.courseVideo!!
                        )
                    ) {
                        return 0
                    }
                }
            }
            return 2
        }
    /**
     * False when there is no downloader.
     */
    private val isDownloadCompleted: Boolean
        get() = true == downloader?.isCompleted()

    /**
     * Defaults skipVideo to false.
     */
    constructor(vararg workouts: DailyWorkout) : this(false, *workouts)

    init {
        // A null or empty host list leaves only the empty host, which the first build consumes, so
        // the first abort goes straight to failure.
        PreferenceHub.instance.commonConfigProvider.videoHosts?.run {
            if (isNotEmpty()) hostQueue.addAll(this)
        }
        // Runs after the hosts are queued, so the empty host is polled first and the original urls
        // are used.
        buildDownloader()
    }

    /**
     * Returns true when a start was triggered or a download is already running. It returns false
     * when the files are ready, or when status is 0 but the downloader is already completed and
     * startDownloader refuses.
     */
    fun startIfNeeded(force: Boolean = false): Boolean {
        return when (status) {
            0 -> {
                startDownloader(force)
            }
            1 -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Course media are not checked here. missedPoint only goes down, so the task receives true
     * only when every unzip and verify succeeded.
     */
    fun checkFilesAsync(completeTask: (Boolean) -> Unit) {
        runOnBackground {
            var missedPoint = 0

            /* Unzip and verify the packet zip files of the first workout. */
            if (workouts.isNotEmpty()) {
                workouts[0].apply {
                    packets?.audioPacket?.run {
                        url?.run {
                            // The url was rewritten by buildDownloader, so getTempFilePath gives
                            // the same path that addPacketToBuilder downloaded the zip to.
                            if (!unzipAndVerify(
                                    FilePathUtils.getAudioPath(workoutId, packets!!.audioPacket!!.version),
                                    FilePathUtils.getTempFilePath(this),
                                    { isAudioPacketReady(this@apply) },
                                )
                            ) {
                                missedPoint -= 1
                            }
                        }
                    }

                    packets?.visualPacket?.run {
                        url?.run {
                            if (!unzipAndVerify(
                                    FilePathUtils.getVideoPath(workoutId, packets!!.visualPacket!!.version),
                                    FilePathUtils.getTempFilePath(this),
                                    { isVisualPacketReady(this@apply) },
                                )
                            ) {
                                missedPoint -= 1
                            }
                        }
                    }
                }
            }

            runOnMainThread {
                completeTask(missedPoint >= 0)
            }
        }
    }

    /**
     * The caller must ensure that packets and audioPacket are non-null, or the !! throws.
     */
    private fun isAudioPacketReady(workout: DailyWorkout): Boolean {
        return WorkoutPacketChecker.isAudioPacketInstalled(
            workout.workoutId, workout.packets!!.audioPacket!!
        )
    }

    /**
     * Same non-null precondition as isAudioPacketReady, applied to visualPacket. status checks the
     * url before calling it.
     */
    private fun isVisualPacketReady(workout: DailyWorkout): Boolean {
        return WorkoutPacketChecker.isVisualPacketInstalled(
            workout.workoutId, workout.packets!!.visualPacket!!
        )
    }

    /**
     * Returns false when there is no downloader or when it is running or already completed, so
     * only an idle, unfinished downloader is started.
     */
    private fun startDownloader(force: Boolean): Boolean {
        downloader?.run {
            return if (!isRunning() && !isCompleted()) {
                start(force)
                true
            } else {
                false
            }
        }
        return false
    }

    fun cancel() {
        downloader?.cancel()
    }

    /**
     * Order within each workout: audio packet, course audio, visual packet, course video.
     */
    private fun buildDownloader() {
        /* Check / Download audio pkt first. */
        val builder = Downloader.Builder()
        // One host is polled per build, for all workouts. Once the queue is empty, poll returns
        // null and resolveLocalUrl keeps the url unchanged.
        val currentHost = hostQueue.poll()
        for (workout in workouts) {
            workout.packets?.audioPacket?.let {
                it.url?.apply {
                    val resolvedUrl = resolveLocalUrl(this, currentHost)
                    // A null result adds no task and leaves the stored url unchanged.
                    if (null != resolvedUrl) {
                        // Writing the url back into the workout means the next rebuild rebases
                        // from this url, and checkFilesAsync derives its zip path from it.
                        workout.packets?.audioPacket?.url = resolvedUrl

                        /* Add the audio workout pkt to the downloader. */
                        builder.addPacketToBuilder(resolvedUrl)
                    }
                }
            }
            workout.courseAudio?.apply {
                url?.apply {
                    val resolvedUrl = resolveLocalUrl(this, currentHost)
                    if (null != resolvedUrl) {
                        workout.courseAudio?.url = resolvedUrl

                        /* Add the course audio to the downloader. */
                        builder.addVideoToBuilder(workout.workoutId, resolvedUrl)
                    }
                }
            }
            /* Add the video workout pkt and the course video to the downloader unless video is skipped. */
            if (!skipVideo) {
                workout.packets?.visualPacket?.let {
                    it.url?.apply {
                        val resolvedUrl = resolveLocalUrl(this, currentHost)
                        if (null != resolvedUrl) {
                            workout.packets?.visualPacket?.url = resolvedUrl
                            builder.addPacketToBuilder(resolvedUrl)
                        }
                    }
                }
                workout.courseVideo?.apply {
                    url?.apply {
                        val resolvedUrl = resolveLocalUrl(this, currentHost)
                        if (null != resolvedUrl) {
                            workout.courseVideo?.url = resolvedUrl

                            /* Add the course video to the downloader. */
                            builder.addVideoToBuilder(workout.workoutId, resolvedUrl)
                        }
                    }
                }
            }
        }

        // Each rebuild attaches the same downloadListener, so retries keep reporting through the
        // current listener.
        downloader = builder.build()
        downloader?.setListener(downloadListener)
    }

    companion object {

        /**
         * If verifyTask already passes, it returns true without unzipping. Otherwise it clears the
         * target directory, unzips, and returns the result of a second verification, or false if
         * the unzip fails.
         */
        fun unzipAndVerify(targetDirPath: String, zipFilePath: String, verifyTask: () -> Boolean): Boolean {
            var result: Boolean

            if (!verifyTask()) {
                CacheUtils.ZipUtils.clear(File(targetDirPath))

                result = if (!FileUtils.unzip(targetDirPath, zipFilePath)) {
                    false
                } else {
                    verifyTask()
                }
            } else {
                result = true
            }

            // The zip is deleted whatever the result, so a later call can pass only if verifyTask
            // already succeeds.
            FileUtils.deleteFile(File(zipFilePath))

            return result
        }
    }
}
