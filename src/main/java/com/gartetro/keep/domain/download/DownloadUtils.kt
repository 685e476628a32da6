/*
 * Helpers that add downloader tasks, sending packets to a temporary file path and course media to
 * a per-workout video file, and that rebase a url onto a host.
 */
package com.gartetro.keep.domain.download

import com.gartetro.download.Downloader
import com.gartetro.keep.domain.utils.file.FilePathUtils
import java.io.File

fun Downloader.Builder.addVideoToBuilder(workoutId: String, url: String): Downloader.Builder {
    return addTask(url, FilePathUtils.getVideoFile(workoutId, url, 0))
}

/**
 * A null or blank host returns the url unchanged.
 */
fun resolveLocalUrl(url: String, host: String?) = when {
    host.isNullOrBlank() -> url
    else -> FilePathUtils.resolveUriWithBase(url, host)
}

fun Downloader.Builder.addPacketToBuilder(url: String): Downloader.Builder {
    return addTask(url, File(FilePathUtils.getTempFilePath(url)))
}
