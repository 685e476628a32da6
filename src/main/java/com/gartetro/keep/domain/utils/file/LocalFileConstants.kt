package com.gartetro.keep.domain.utils.file

import android.content.Context
import java.io.File

/**
 * Where the app keeps its files: baseDir (downloaded workouts) and the folders beside it. Set from
 * the app's storage by init; empty before.
 */
object LocalFileConstants {
    const val OFFLINE_TRAIN_DIR = "train_offline"

    @JvmField
    var localRootDir = ""

    @JvmField
    var baseDir = ""

    @JvmField
    var cacheDir: String? = ""

    @JvmField
    var dataDir = ""

    @JvmField
    var tempDir = ""

    @JvmField
    var mp3Dir = ""

    @JvmField
    var mp3TempDir = ""

    /** Per-user backups of the alarm and preference files: the user id is appended. */
    @JvmField
    var ALARM_BACKUP_PATH = ""

    @JvmField
    var PREFERENCE_BACKUP_PATH = ""

    @JvmStatic
    fun init(context: Context) {
        val root = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath + File.separator
        localRootDir = root
        baseDir = root + OFFLINE_TRAIN_DIR + File.separator
        cacheDir = context.cacheDir.absolutePath + File.separator
        dataDir = root + "data" + File.separator
        tempDir = root + "temp" + File.separator
        mp3Dir = root + "mp3" + File.separator
        mp3TempDir = tempDir + "mp3" + File.separator
        ALARM_BACKUP_PATH = root + "alarm_backup_"
        PREFERENCE_BACKUP_PATH = root + "preference_backup_"
    }
}
