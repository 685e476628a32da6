package com.gartetro.keep.domain.utils.file

import android.content.Context
import java.io.File

object FileUtils {
    /**
     * Bytes in a file, or in every file below a folder; 0 for a path that does not exist.
     */
    @JvmStatic
    fun getSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { getSize(it) } ?: 0L else file.length()

    /**
     * Deletes a file, or a folder with everything in it.
     */
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun deleteDir(dir: File): Boolean = dir.deleteRecursively()

    /**
     * Whether the file of that name is in the folder, creating the folder if it is missing.
     */
    @JvmStatic
    fun ensureFile(name: String, dir: String, context: Context): Boolean {
        val folder = File(dir)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return File(folder, name).exists()
    }
}
