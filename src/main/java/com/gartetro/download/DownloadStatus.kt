package com.gartetro.download

/**
 * Note: don't modify sorting of items.
 * [DownloadInfo.aggregateStatus]
 */
enum class DownloadStatus {
    /**
     * aggregateStatus adds ordinals, so Idle must stay 0 and Completed must stay last.
     */
    Idle,
    Running,
    Abort,
    Completed
}
