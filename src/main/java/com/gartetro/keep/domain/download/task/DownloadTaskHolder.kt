/*
 * Open base class that keeps one nullable download task, replaced on each setDownloadTask call.
 */
package com.gartetro.keep.domain.download.task


/**
 * 持有下载任务的类
 */

open class DownloadTaskHolder {

    private var downloadTask : DownloadTask ?= null

    fun setDownloadTask(downloadTask : DownloadTask ?) {
        this.downloadTask = downloadTask
    }
}
