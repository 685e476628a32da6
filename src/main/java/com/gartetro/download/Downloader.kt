/*
 * Wraps okdownload for one URL as a DownloadTask or for several as a DownloadContext, built by
 * Builder along with a DownloadInfo tree that mirrors them. Each task is tagged with its position,
 * and internalListener uses that tag to find the matching child info. It updates that child's
 * status or bytes, then reports the root info to a weakly held outer listener. start sends library
 * callbacks through the shared forwarder from DownloadListenerManager. A result event goes to
 * Analytics when a task ends, except on cancel.
 */
package com.gartetro.download

import android.net.Uri
import android.util.Log
import com.gartetro.keep.intl.analytics.Analytics
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

/**
 * Built only through Builder, which sets exactly one of task or context and sets downloadInfo
 * before returning.
 */
class Downloader private constructor() {

    private var task: DownloadTask? = null
    private var context: DownloadContext? = null
    private lateinit var downloadInfo: DownloadInfo
    /**
     * Set by cancel and cleared by start; while set, progress is still recorded but not reported.
     */
    private var canceled = false

    /**
     * Just holder for outer listener
     */
    private var listenerRef: WeakReference<DownloadListener>? = null

    /**
     * Real listener and isolate with outer listener.
     */
    private val internalListener = object : DownloadListener4() {
        // Connection and block callbacks are ignored; only task-level events touch DownloadInfo.
        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {
        }

        override fun blockEnd(task: DownloadTask?, blockIndex: Int, blockInfo: BlockInfo?) {
        }

        override fun infoReady(task: DownloadTask?, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4Assist.Listener4Model) {
            Log.d("DownloaderZ", "Task | ${task?.getUrl()} info...$info")
            // Only the matched child's total is set; the root passed on then sums it with its
            // siblings.
            updateAndGetSubInfo(null, task).setTotalBytes(info.getTotalLength())
            getListener()?.onInfoReady(getDownloadInfo())
        }

        override fun progressBlock(task: DownloadTask?, blockIndex: Int, offset: Long) {
        }

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {
        }

        override fun taskStart(task: DownloadTask) {
            Log.d("DownloaderZ", "Task | ${task.getUrl()} start...")
            updateAndGetSubInfo(DownloadStatus.Running, task)
            getListener()?.onStart(getDownloadInfo())
        }

        override fun taskEnd(task: DownloadTask?, cause: EndCause?, exception: Exception?, model: Listener4Assist.Listener4Model) {
            Log.d("DownloaderZ", "Task | ${task?.getUrl()} end... $cause")
            // Every end cause other than COMPLETED, cancel included, marks the sub info as Abort.
            val endStatus = if (EndCause.COMPLETED == cause) DownloadStatus.Completed else DownloadStatus.Abort
            val info = updateAndGetSubInfo(endStatus, task)
            if (DownloadStatus.Completed == endStatus) {
                getListener()?.onTaskCompleted(info)

                // The 200 and 500 codes are fixed literals here, and a cancel logs nothing.
                trackDownloadResult(200, info.getUrl(), null)
            } else if (EndCause.CANCELED != cause) {
                trackDownloadResult(500, info.getUrl(), cause?.name)
            }

            // For a group the aggregate reaches Completed only when the last child completes, so
            // onCompleted fires once.
            val aggregateInfo = getDownloadInfo()
            if (DownloadStatus.Completed == aggregateInfo.getStatus()) {
                getListener()?.onCompleted(aggregateInfo)
            }

            if (DownloadStatus.Abort == aggregateInfo.getStatus()) {
                aggregateInfo.setCanceled(EndCause.CANCELED == cause)
                // If one child aborted earlier and another now completes, the aggregate is Abort
                // (2 + 3 = 5, not 6), but no onAborted fires.
                if (EndCause.COMPLETED != cause) {
                    getListener()?.onAborted(aggregateInfo)
                }
            }
        }

        override fun progress(task: DownloadTask?, offset: Long) {
            Log.d("DownloaderZ", "Task | ${task?.getUrl()} download $offset")
            // The offset replaces the stored count rather than adding to it, and setting Running
            // resets the stored progress to 0.
            updateAndGetSubInfo(DownloadStatus.Running, task).setDownloadedBytes(offset)
            if (!canceled) {
                getListener()?.onProgress(
                    getDownloadInfo(), getDownloadInfo().getDownloadedBytes(),
                    getDownloadInfo().getTotalBytes()
                )
            }
        }
    }

    fun getDownloadInfo() = downloadInfo

    fun setDownloadInfo(value: DownloadInfo) {
        downloadInfo = value
    }

    private fun getListener(): DownloadListener? {
        return listenerRef?.get()
    }

    fun start(isSerial: Boolean = false) {
        canceled = false
        // The same forwarder is used whether a single task or a context is started.
        val listener = DownloadListenerManager.obtainListener(this, internalListener)
        task?.enqueue(listener)
        // isSerial matters only for a context; a single task ignores it.
        context?.start(listener, isSerial)

        // With no task the index is -1 and the root is updated; for a group root this status is
        // not read, since getStatus aggregates the children.
        updateAndGetSubInfo(DownloadStatus.Running)
    }

    fun cancel() {
        // The flag is set before cancelling so that later progress callbacks are not reported.
        canceled = true
        task?.cancel()
        context?.let { OkDownload.with().downloadDispatcher().cancel(it.getTasks()) }
    }

    /**
     * Joins getId() of the task, or of each context task with a leading dash, for example "-3-4".
     */
    fun getId(): String {
        // Used as the key in DownloadListenerManager.
        val sb: StringBuilder = StringBuilder()
        task?.let { sb.append(it.getId()) }
        context?.let { it.getTasks().forEach { task -> sb.append("-" + task.getId()) } }
        return sb.toString()
    }

    fun reattachListener() {
        // While not running, the cached forwarder keeps whatever target it last had.
        if (isRunning()) {
            DownloadListenerManager.obtainListener(this, internalListener)
        }
    }

    fun setListener(downloadListener: DownloadListener) {
        // Held weakly, so the caller must keep its own reference or events stop arriving.
        listenerRef = WeakReference(downloadListener)
    }

    fun isRunning(): Boolean {
        return getDownloadInfo().isRunning()
    }

    fun isCompleted(): Boolean {
        return getDownloadInfo().isCompleted()
    }

    private fun updateAndGetSubInfo(status: DownloadStatus?, task: DownloadTask? = null): DownloadInfo {
        // An untagged or null task gives -1, which getSubInfo maps to the root.
        val index = task?.getTag(R.id.tag_download_task_index) as Int? ?: -1
        val info: DownloadInfo = downloadInfo.getSubInfo(index)
        // A null status leaves the status as it was and only looks up the info.
        status?.let { info.setStatus(status) }
        // Logging calls toString, which can query StatusUtil for each leaf.
        Log.d("DownloaderZ", "" + downloadInfo.toString())
        return info
    }

    private fun trackDownloadResult(httpCode: Int, url: String?, errorMessage: String?) {
        val map = HashMap<String, Any>()
        if (httpCode != 0) {
            map["http_code"] = httpCode
        }
        if (url != null) {
            map["url"] = url
        }
        if (errorMessage != null) {
            map["error_message"] = errorMessage
        }
        Analytics.logEvent("richmedia_download", map)
    }

    class Builder {
        private val urls = ArrayList<String>()
        private val files = ArrayList<File>()

        /**
         * URLs and files are paired by position.
         */
        fun addTask(url: String, file: File): Builder {
            urls.add(url)
            files.add(file)
            return this
        }

        fun build(): Downloader? {
            // Returns null when no task was added.
            if (urls.isEmpty()) {
                return null
            }
            val downloader = Downloader()
            // Children are added in task-index order, so getSubInfo(i) finds the child for the
            // task tagged i.
            val downloadInfo: DownloadInfo = if (urls.size > 1) {
                val ctxBuilder = DownloadContext.Builder()
                val children = ArrayList<DownloadInfo>()
                for (i in 0 until urls.size) {
                    val task = createTask(urls[i], files[i], i)
                    // Built from the task's own url and file, so the constructor can load its
                    // breakpoint.
                    children.add(DownloadInfo(task.getUrl(), task.getFile()))
                    ctxBuilder.bindSetTask(task)
                }
                // The root has no url or file, so it skips the breakpoint lookup and always
                // aggregates its children.
                val info = DownloadInfo()
                info.setChildren(children)
                downloader.context = ctxBuilder.build()
                info
            } else {
                // A single task is tagged 0; getSubInfo(0) on a leaf without children returns the
                // leaf itself.
                val task = createTask(urls[0], files[0], 0)
                downloader.task = task
                DownloadInfo(task.getUrl(), task.getFile())
            }
            downloader.setDownloadInfo(downloadInfo)

            Log.d("DownloaderZ", "Init: $downloadInfo")
            return downloader
        }

        private fun createTask(url: String, file: File, index: Int): DownloadTask {
            // The folder is made here: tasks of a group that start together into a missing folder race to make it, and
            // OkDownload fails the one whose mkdirs finds it already made.
            file.parentFile?.mkdirs()
            // The index tag added here is what updateAndGetSubInfo reads back to route callbacks.
            return DownloadTask.Builder(url, Uri.fromFile(file))
                .build().addTag(R.id.tag_download_task_index, index)
        }
    }
}
