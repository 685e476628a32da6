package com.gartetro.keep.domain.utils.file

import android.content.Context
import java.io.File
import java.io.IOException
import java.security.MessageDigest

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

    /**
     * Deletes the file, or the folder with all it holds; with recursive false a folder goes only
     * when it is empty.
     */
    @JvmStatic
    @JvmOverloads
    fun deleteFile(file: File, recursive: Boolean = true): Boolean =
        if (recursive) file.deleteRecursively() else file.delete()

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

    /**
     * Whether the file's MD5, as hex digits, is the given hash in either letter case; false when the
     * file can't be read.
     */
    @JvmStatic
    fun isFileHashMatched(path: String, hash: String?): Boolean = try {
        val digest = MessageDigest.getInstance("MD5")
        File(path).inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read >= 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }.equals(hash, ignoreCase = true)
    } catch (e: IOException) {
        false
    }

    /**
     * The number of files (folders not counted) right inside the folder; 0 when it doesn't exist.
     */
    @JvmStatic
    fun getFileCount(dir: File): Int = dir.listFiles()?.count { it.isFile } ?: 0

    /**
     * The text of the asset of that name, or null when it can't be read.
     */
    @JvmStatic
    fun readAsset(context: Context, name: String): String? = try {
        context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }

    /**
     * Deletes the cache file kept for that path or URL (FilePathUtils.getCacheFilePath).
     */
    @JvmStatic
    fun clearCache(path: String) {
        File(FilePathUtils.getCacheFilePath(path)).delete()
    }
}
