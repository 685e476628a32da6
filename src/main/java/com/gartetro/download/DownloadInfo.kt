/*
 * Tracks the state of one download or of a group of downloads. A leaf carries a url and file and
 * is seeded at construction from the okdownload breakpoint store. A parent carries children, and
 * on each read it sums their bytes and folds their statuses into one. A leaf whose stored status
 * is Completed is checked again against StatusUtil every time it is read. Progress is worked out
 * from the byte counts unless Completed has pinned it at 100.
 */
package com.gartetro.download

import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import java.io.File

class DownloadInfo(private val url: String? = null,
                   private val file: File? = null) {

    private var progress = 0
    private var canceled = false

    private var status: DownloadStatus = DownloadStatus.Idle
    private var downloadedBytes = 0L
    private var totalBytes = 0L

    private var children: List<DownloadInfo>? = null

    init {
        // Reading the persisted breakpoint lets a resumed download report its earlier offset at
        // once; with no breakpoint both counts stay 0.
        if (!url.isNullOrEmpty() && file != null) {
            val info: BreakpointInfo? = StatusUtil.getCurrentInfo(url, file.parent, file.name)
            info?.let {
                downloadedBytes = it.getTotalOffset()
                totalBytes = it.getTotalLength()
            }
        }
    }

    fun getUrl(): String? {
        return url
    }

    fun getStatus(): DownloadStatus {
        if (!children.isNullOrEmpty()) {
            return aggregateStatus()
        }

        // A stored Completed is confirmed with the library, so a leaf reports what StatusUtil says
        // now, possibly Idle or Running.
        return if (DownloadStatus.Completed == status) {
            queryStatus(url, file)
        } else {
            status
        }
    }

    fun setStatus(value: DownloadStatus) {
        // Completed pins progress at 100; any other status resets it to 0, so getProgress falls
        // back to the byte ratio.
        if (DownloadStatus.Completed == value) {
            progress = 100
        } else {
            progress = 0
        }

        status = value
    }

    /**
     * @return progress | percent
     */
    fun getProgress(): Int {
        // The multiply happens in Long before the divide, so 250 of 1000 bytes gives 25. With a
        // total of 0 the stored value (0 or 100) is returned.
        return if (100 != progress && getTotalBytes() > 0L) {
            (100 * getDownloadedBytes() / getTotalBytes()).toInt()
        } else {
            progress
        }
    }

    fun setDownloadedBytes(bytes: Long) {
        downloadedBytes = bytes
    }

    fun getDownloadedBytes(): Long {
        // With children the sum overwrites the field, so setDownloadedBytes on a parent lasts only
        // until the next read.
        if (!children.isNullOrEmpty()) {
            var downloadedSum: Long = 0
            children?.forEach { downloadedSum += it.getDownloadedBytes() }
            downloadedBytes = downloadedSum
        }
        return downloadedBytes
    }

    fun setTotalBytes(bytes: Long) {
        totalBytes = bytes
    }

    fun getTotalBytes(): Long {
        // Same as downloaded bytes: a parent's total is recomputed from its children on each read.
        if (!children.isNullOrEmpty()) {
            var totalSum: Long = 0
            children?.forEach { totalSum += it.getTotalBytes() }
            totalBytes = totalSum
        }
        return totalBytes
    }

    fun setChildren(children: List<DownloadInfo>?) {
        this.children = children
    }

    fun setCanceled(canceled: Boolean) {
        this.canceled = canceled
    }

    fun isCanceled() = canceled

    private fun queryStatus(url: String?, file: File?): DownloadStatus {
        var result = DownloadStatus.Idle
        // COMPLETED maps to Completed, RUNNING and PENDING map to Running, and anything else or a
        // null answer maps to Idle.
        if (!url.isNullOrBlank() && file != null) {
            val status: StatusUtil.Status? = StatusUtil.getStatus(url, file.parent, file.name)
            status?.let {
                when (status) {
                    StatusUtil.Status.COMPLETED -> {
                        result = DownloadStatus.Completed
                    }
                    StatusUtil.Status.RUNNING, StatusUtil.Status.PENDING -> {
                        result = DownloadStatus.Running
                    }
                    else -> {
                        result = DownloadStatus.Idle
                    }
                }
            }
        }
        return result
    }

    fun getTaskCount(): Int {
        // A null list counts as one task (the leaf itself), but an empty list gives 0.
        return children?.size ?: 1
    }

    fun getSubInfo(i: Int): DownloadInfo {
        val childInfos = children
        // Any out-of-range index, including -1, falls through and returns this object.
        if (!childInfos.isNullOrEmpty()) {
            val size = getTaskCount()
            if (i in 0 until size) {
                return childInfos[i]
            }
        }
        return this
    }

    fun isRunning(): Boolean {
        return DownloadStatus.Running == getStatus()
    }

    fun isCompleted(): Boolean {
        return DownloadStatus.Completed == getStatus()
    }

    private fun aggregateStatus(): DownloadStatus {
        // Relies on the ordinals Idle 0, Running 1, Abort 2, Completed 3. Since 3 is the highest,
        // the sum reaches 3 × count only when every child is Completed. With two children,
        // Completed plus Running sums to 4 and gives Running. Completed plus Idle sums to 3 with
        // nothing running, which gives Abort.
        val sumComp = DownloadStatus.Completed.ordinal * getTaskCount()
        var sumStatus = 0
        var anyRunning = false
        children?.forEach {
            // Each child's getStatus may query StatusUtil, and it is called twice per child here.
            sumStatus += it.getStatus().ordinal
            if (!anyRunning) {
                anyRunning = DownloadStatus.Running == it.getStatus()
            }
        }

        return when {
            sumStatus == 0 -> DownloadStatus.Idle
            sumStatus == sumComp -> DownloadStatus.Completed
            anyRunning -> DownloadStatus.Running
            else -> DownloadStatus.Abort
        }
    }

    override fun toString(): String {
        // Building the string calls the getters, which can overwrite cached sums and query
        // StatusUtil.
        val sb = StringBuilder("Uri: $url File: ${file?.absoluteFile} ${getDownloadedBytes()}/${getTotalBytes()} ${getProgress()}% Status: ${getStatus()}")

        children?.forEach {
            sb.append("\n")
            sb.append(it.toString())
        }

        return sb.toString()
    }
}
