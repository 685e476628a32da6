package com.gartetro.keep.domain.download

import android.content.Context
import com.liulishuo.okdownload.OkDownload

/**
 * Sets up the downloader that fetches workout videos and audio.
 */
object DownloadHelper {
    /**
     * The downloader is set up once per process; a second call keeps the first one.
     */
    @JvmStatic
    fun init(context: Context) {
        try {
            OkDownload.setSingletonInstance(OkDownload.Builder(context.applicationContext).build())
        } catch (alreadySetUp: IllegalArgumentException) {
        }
    }
}
