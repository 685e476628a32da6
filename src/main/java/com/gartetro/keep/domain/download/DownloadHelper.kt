package com.gartetro.keep.domain.download

import android.content.Context
import com.liulishuo.okdownload.OkDownload

/**
 * Sets up the downloader that fetches workout videos and audio.
 */
object DownloadHelper {
    @JvmStatic
    fun init(context: Context) {
        OkDownload.setSingletonInstance(OkDownload.Builder(context.applicationContext).build())
    }
}
