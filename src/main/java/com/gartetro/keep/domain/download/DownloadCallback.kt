/*
 * Declares the callbacks through which a workout download reports byte progress, completion or
 * failure for a DownloadInfo.
 */
package com.gartetro.keep.domain.download

import com.gartetro.download.DownloadInfo

interface DownloadCallback {
    fun onDownloadProgress(downloadInfo: DownloadInfo, downloadedBytes: Long, totalBytes: Long)
    fun onDownloadComplete(downloadInfo: DownloadInfo)
    fun onDownloadFailed(downloadInfo: DownloadInfo)
}
