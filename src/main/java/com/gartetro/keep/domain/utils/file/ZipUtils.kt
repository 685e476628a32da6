package com.gartetro.keep.domain.utils.file

import android.content.Context
import java.io.File

object ZipUtils {
    @JvmStatic
    fun ensureDirectory(path: String) {
        val dir = File(path)
        if (!dir.isDirectory) {
            dir.mkdirs()
        }
    }

    /**
     * The file's text, or null when it can't be read.
     */
    @JvmStatic
    fun readText(path: String): String? = try {
        File(path).readText()
    } catch (e: Exception) {
        null
    }

    /**
     * Writes the text, creating the file's folder; false when it can't be written.
     */
    @JvmStatic
    fun writeText(path: String, text: String): Boolean = try {
        File(path).parentFile?.mkdirs()
        File(path).writeText(text)
        true
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()

    /**
     * Writes the throwable's stack trace to the file at that path under the app's files folder.
     */
    @JvmStatic
    fun saveCrashLog(context: Context, throwable: Throwable, path: String) {
        writeText(context.filesDir.absolutePath + path, throwable.stackTraceToString())
    }

    /**
     * Copies a file, creating the target's folder; false when the source can't be read.
     */
    @JvmStatic
    fun copyFile(from: String, to: String): Boolean = try {
        File(from).copyTo(File(to), overwrite = true)
        true
    } catch (e: Exception) {
        false
    }
}
