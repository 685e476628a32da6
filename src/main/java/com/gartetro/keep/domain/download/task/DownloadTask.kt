/*
 * start flags the task as running and runs download on a background thread; download lists the
 * missing files, fetches them in turn and reports through finish, which clears running on the main
 * thread. cancel only sets a flag that is checked before each file, so a file being copied still
 * completes. The packet is fetched first but unzipped only after every file succeeds.
 */
package com.gartetro.keep.domain.download.task

import com.gartetro.keep.common.extensions.runOnBackground
import com.gartetro.keep.common.extensions.runOnMainThread
import com.gartetro.keep.data.model.home.DailyWorkout
import com.gartetro.keep.data.model.home.WorkoutPackets
import com.gartetro.keep.domain.utils.file.FilePathUtils
import com.gartetro.keep.domain.utils.file.FileUtils
import com.gartetro.keep.domain.utils.file.ZipUtils
import com.gartetro.keep.domain.workout.WorkoutPacketChecker
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException

/**
 * Fetches what one workout needs to train offline: the basic audio packet (unzipped into its
 * folder) and each step's exercise videos and audio. Files already in place are skipped; a video
 * whose MD5 differs from its hash is deleted and fails the task. Listener calls come on the main
 * thread.
 */
class DownloadTask(private val workout: DailyWorkout, private val packet: WorkoutPackets.PacketBean?) {

    private class Item(val url: String, val file: File, val hash: String?)

    private var listener: SimpleListener? = null
    /**
     * Read from callers and written by finish on the main thread, hence volatile.
     */
    @Volatile
    private var running = false
    @Volatile
    private var canceled = false
    private var currentCount = 0
    private var totalCount = 0

    fun setListener(listener: SimpleListener?) {
        this.listener = listener
    }

    fun isDownloading() = running

    fun getCurrentCount() = currentCount

    fun getTotalCount() = totalCount

    fun start() {
        // A second start while running is ignored, so one task never downloads twice at once.
        if (running) {
            return
        }
        running = true
        // Clearing the flag lets a canceled task start again.
        canceled = false
        listener?.onStart()
        runOnBackground { download() }
    }

    fun cancel() {
        canceled = true
    }

    private fun items(): List<Item> {
        val items = ArrayList<Item>()
        // A missing version counts as 0 in the file paths.
        val videoVersion = workout.packets?.visualPacket?.version ?: 0
        val audioVersion = workout.packets?.audioPacket?.version ?: 0
        workout.steps?.forEach { step ->
            step.exercise?.videos?.forEach { video ->
                video.url?.let { items.add(Item(it, File(FilePathUtils.getVideoFilePath(workout.workoutId, it, videoVersion)), video.defaultHash)) }
            }
            step.exercise?.audio?.takeIf { it.isNotEmpty() }?.let {
                items.add(Item(it, File(FilePathUtils.getAudioFilePathWithName(workout.workoutId, it, audioVersion)), null))
            }
        }
        // Keeps absent files and present videos whose hash fails; audio has no hash, so audio
        // already present is skipped.
        return items.filter { !it.file.exists() || it.hash != null && !ZipUtils.isFileHashMatched(it.file.path, it.hash) }
    }

    private fun download() {
        // Fetched only when a packet is given, not yet ready on disk and carrying a URL.
        val packetUrl = packet?.takeIf { !WorkoutPacketChecker.isPacketReady(it) }?.url
        val items = items()
        // Example: 4 missing files plus a packet give a total of 5.
        totalCount = items.size + if (packetUrl != null) 1 else 0
        currentCount = 0
        // Names the item in progress for the error report; it is null once all fetches are done.
        var failed: Item? = null
        try {
            if (packetUrl != null) {
                failed = Item(packetUrl, File(FilePathUtils.getTempFilePath(packetUrl)), null)
                fetch(failed)
                reportProgress()
            }
            for (item in items) {
                failed = item
                fetch(item)
                // The mismatched file is deleted so a later run fetches it again.
                if (item.hash != null && !ZipUtils.isFileHashMatched(item.file.path, item.hash)) {
                    FileUtils.deleteFile(item.file)
                    throw MD5CheckException()
                }
                reportProgress()
            }
            failed = null
            if (packetUrl != null) {
                runOnMainThread { listener?.onPreparing() }
                val zip = FilePathUtils.getTempFilePath(packetUrl)
                // Success needs a good unzip and the packet then checking as ready; the zip is
                // deleted either way.
                val unzipped = FileUtils.unzip(FilePathUtils.getAudioFilePath(packet!!.version), zip) && WorkoutPacketChecker.isPacketReady(packet)
                FileUtils.deleteFile(File(zip))
                if (!unzipped) {
                    finish(packetUrl, null, WorkoutDownloadErrorType.OTHER_NETWORK)
                    return
                }
            }
            finish(null, null, null)
        } catch (e: Exception) {
            val type = when (e) {
                is MD5CheckException -> WorkoutDownloadErrorType.MD5_CHECK_FAIL
                is UnknownHostException, is ConnectException -> WorkoutDownloadErrorType.NO_CONNECTION
                else -> WorkoutDownloadErrorType.OTHER_NETWORK
            }
            // A canceled task reports a null type; the URL is empty when no item was in progress.
            finish(failed?.url ?: "", e, if (canceled) null else type)
        }
    }

    private fun fetch(item: Item) {
        if (canceled) {
            throw IOException("canceled")
        }
        val connection = URL(item.url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} for ${item.url}")
            }
            item.file.parentFile?.mkdirs()
            // Copying to a .part file and then renaming it keeps a broken copy off the final name,
            // which items() would take as done.
            val part = File(item.file.path + ".part")
            connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
            if (!part.renameTo(item.file)) {
                throw IOException("can't write ${item.file}")
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun reportProgress() {
        // Taken into a local so each posted callback keeps its own count.
        val current = ++currentCount
        runOnMainThread { listener?.onProgress(current, totalCount) }
    }

    private fun finish(errorUrl: String?, error: Throwable?, type: WorkoutDownloadErrorType?) {
        runOnMainThread {
            // Cleared before the callback, so a listener that restarts the task from onComplete or
            // onError is not ignored.
            running = false
            if (errorUrl == null) listener?.onComplete() else listener?.onError(errorUrl, error, type)
        }
    }

    /** Listener whose every call does nothing unless overridden. */
    abstract class SimpleListener {
        open fun onStart() {}
        open fun onPreparing() {}
        open fun onProgress(current: Int, total: Int) {}
        open fun onComplete() {}
        open fun onError(url: String, throwable: Throwable?, type: WorkoutDownloadErrorType?) {}
    }
}
