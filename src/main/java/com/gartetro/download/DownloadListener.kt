/*
 * Callbacks that Downloader fires with a leaf or group DownloadInfo as download events arrive.
 */
package com.gartetro.download

interface DownloadListener {

    fun onInfoReady(info: DownloadInfo)

    fun onStart(info: DownloadInfo)

    fun onProgress(info: DownloadInfo, downloadedBytes: Long, totalBytes: Long)

    fun onTaskCompleted(info: DownloadInfo)

    fun onCompleted(info: DownloadInfo)

    fun onAborted(info: DownloadInfo)

}
