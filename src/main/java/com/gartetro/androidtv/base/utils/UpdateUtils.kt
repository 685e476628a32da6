package com.gartetro.androidtv.base.utils

import android.content.Context

import com.gartetro.keep.common.async.AsyncUtils
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.AppInfoUtils
import com.gartetro.keep.domain.utils.file.FilePaths
import com.gartetro.keep.domain.utils.file.FileUtils

/**
 * Compares the installed version with the stored one, then stores the installed version.
 */
object UpdateUtils {

    fun checkUpdate(context: Context) {
        // True only when the installed code is higher, e.g. installed 120 against stored 110.
        if (needsUpdate(context)) {
            PreferenceHub.systemDataProvider.isUpgradeFlag = false
            PreferenceHub.systemDataProvider.save()
            clearUpdateFlag()
        }

        // Runs on every call until both music files are confirmed; the flag set below then stops
        // it.
        if (!PreferenceHub.systemDataProvider.isDefaultMusicMoved) {
            markDefaultMusicMovedIfPresent(context)
        }
        // Stored after the comparison, so the upgrade branch runs at most once per new version.
        PreferenceHub.systemDataProvider.lastVersion = AppInfoUtils.getVersionCode(context)
        PreferenceHub.systemDataProvider.save()
    }

    private fun clearUpdateFlag() {
        PreferenceHub.systemDataProvider.lastVersion
    }

    private fun markDefaultMusicMovedIfPresent(context: Context) {
        // File checks run off the main thread; the flag is written back on the main thread.
        AsyncUtils.runAsync {
            if (isFileDownloaded(context, "5abf7f861dc4fcae36f570f8.mp3") &&
                    isFileDownloaded(context, "5abf7f861dc4fcae36f570bb.mp3")) {
                AsyncUtils.runOnMain {
                    PreferenceHub.systemDataProvider.isDefaultMusicMoved = true
                    PreferenceHub.systemDataProvider.save()
                }
            }
        }
    }

    private fun isFileDownloaded(context: Context, audioId: String): Boolean {
        return FileUtils.ensureFile(audioId, FilePaths.MUSIC_DIR, context)
    }

    private fun needsUpdate(context: Context): Boolean {
        return AppInfoUtils.getVersionCode(context) > PreferenceHub.systemDataProvider.lastVersion
    }
}
