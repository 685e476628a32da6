/*
 * Creates any missing cache, log, music and data folder; these paths stay empty until
 * LocalFileConstants.init runs, so call that first.
 */
package com.gartetro.keep.domain.utils

import android.content.Context
import com.gartetro.keep.domain.utils.file.FilePaths
import com.gartetro.keep.domain.utils.file.ZipUtils

/**
 * Creates the folders the domain layer writes to.
 */
object DomainModule {
    @JvmStatic
    fun init(context: Context) {
        listOf(FilePaths.CACHE_PATH, FilePaths.LOG_PATH, FilePaths.MUSIC_DIR, FilePaths.DATA_PATH)
            .forEach { ZipUtils.ensureDirectory(it) }
    }
}
