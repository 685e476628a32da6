/*
 * Clears downloads in three steps: flag the workout tasks as canceled, cancel everything queued in
 * the downloader, then delete the base download directory.
 */
package com.gartetro.keep.domain.download.manager

import com.gartetro.keep.domain.download.WorkoutDownloadManager
import com.gartetro.keep.domain.utils.file.FileUtils
import com.gartetro.keep.domain.utils.file.LocalFileConstants
import com.liulishuo.okdownload.OkDownload
import java.io.File

object DownloadManager {
    /**
     * Stops every download and deletes the downloaded workouts.
     */
    @JvmStatic
    fun clearAll() {
        WorkoutDownloadManager.stopAllTasks()
        OkDownload.with().downloadDispatcher().cancelAll()
        FileUtils.deleteDir(File(LocalFileConstants.baseDir))
    }
}
