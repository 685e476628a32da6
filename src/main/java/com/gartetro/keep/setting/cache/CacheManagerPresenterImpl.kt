/*
 * Each call starts its own thread, and success and failure both come back through a handler on the
 * main looper. So the size fields are written, and the view is called, only on the main thread.
 * The sizes read as empty strings until the first load finishes.
 */
package com.gartetro.keep.setting.cache

import android.os.Handler
import android.os.Looper
import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.domain.download.manager.DownloadManager
import com.gartetro.keep.domain.utils.file.FilePaths
import com.gartetro.keep.domain.utils.file.FileUtils
import com.gartetro.keep.domain.utils.file.LocalFileConstants
import java.io.File

/**
 * Works on the files off the main thread and answers the view on it. Downloaded workouts live in
 * LocalFileConstants.baseDir, training music in FilePaths.MUSIC_DIR, everything else cached in
 * FilePaths.CACHE_PATH.
 */
class CacheManagerPresenterImpl(private val view: CacheManageView) : CacheManagerPresenter {
    private val mainHandler = Handler(Looper.getMainLooper())

    override var trainCacheSize = ""
        private set
    override var otherCacheSize = ""
        private set
    override var musicCacheSize = ""
        private set

    override fun loadCacheSizes() {
        runInBackground({
            // Order matters: indices 0, 1 and 2 below are taken as train, other and music.
            val sizes = listOf(LocalFileConstants.baseDir, FilePaths.CACHE_PATH, FilePaths.MUSIC_DIR)
                .map { FormatUtils.formatFileSize(FileUtils.getSize(File(it))) }
            mainHandler.post {
                trainCacheSize = sizes[0]
                otherCacheSize = sizes[1]
                musicCacheSize = sizes[2]
                view.refreshCacheSizes()
            }
        }, view::showLoadFailed)
    }

    /**
     * The type strings "train", "other" and "music" come back in onDeleteSuccess so the view knows
     * which row was cleared. Sizes are not measured again here.
     */
    override fun clearTrainCache() = delete("train") { DownloadManager.clearAll() }

    override fun clearOtherCache() = delete("other") { FileUtils.deleteDir(File(FilePaths.CACHE_PATH)) }

    override fun clearMusicCache() = delete("music") { FileUtils.deleteDir(File(FilePaths.MUSIC_DIR)) }

    private fun delete(cacheType: String, action: () -> Unit) {
        runInBackground({
            action()
            mainHandler.post { view.onDeleteSuccess(cacheType) }
        }, view::onDeleteFailed)
    }

    /**
     * Any Exception thrown by work, including one thrown before its own post, posts onFailure
     * instead. The thread is never joined or cancelled.
     */
    private fun runInBackground(work: () -> Unit, onFailure: () -> Unit) {
        Thread {
            try {
                work()
            } catch (e: Exception) {
                mainHandler.post(onFailure)
            }
        }.start()
    }
}
