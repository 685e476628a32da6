/*
 * Stores strings as files and reads them back as objects parsed by Gson. Each path is the cache
 * directory followed by the file name. Writes, async reads and deletes are posted to one
 * background HandlerThread, so they run one at a time in the order they were posted. `read` runs
 * on the caller's thread and does not wait for writes still queued. Errors are swallowed: `read`
 * returns null, and `readAsync` reports `onFailure`.
 */
package com.gartetro.keep.domain.utils.cache

import android.os.Handler
import android.os.HandlerThread
import com.google.gson.Gson
import com.gartetro.keep.common.utils.IoUtils
import com.gartetro.keep.domain.utils.file.SdcardUtils
import java.io.File
import java.io.FileReader
import java.io.PrintWriter
import java.io.Reader
import java.lang.reflect.Type

object CacheManager {
    private var cacheDir = ""
    /**
     * A single looper thread runs every posted file task in turn. It is started here and never
     * quit.
     */
    private val handler = Handler(HandlerThread("thread_io_cache").apply { start() }.looper)

    init {
        // The path is built by joining `cacheDir` and the file name with no separator, so
        // `cacheDir` must end with one.
        cacheDir = SdcardUtils.packageKeepPath
    }

    fun write(content: String?, fileName: String) {
        // Null content is ignored, so any existing file under that name is kept.
        if (content != null) {
            handler.post(Runnable { writeFile(content, fileName) })
        }
    }

    fun <T> readAsync(
            fileName: String, typeOfT: Type, callback: Callback<in T>) {
        // results are delivered on the caller's thread
        val callbackHandler = Handler()
        // The file read and parse run on the IO thread, and the result is posted back through
        // `callbackHandler`. The no-argument `Handler()` above binds to the calling thread's
        // Looper, so the caller needs one.
        handler.post { readFileAsync(fileName, typeOfT, callback, callbackHandler) }
    }

    /**
     * Returns null when the file cannot be opened or Gson fails to parse it. The reader is closed
     * in every case.
     */
    fun <T> read(fileName: String, typeOfT: Type): T? {
        val bufferedReader: Reader
        bufferedReader = try {
            FileReader(cacheDir + fileName)
        } catch (e: Exception) {
            return null
        }
        return try {
            Gson().fromJson<T?>(bufferedReader, typeOfT)
        } catch (e: Exception) {
            null
        } finally {
            IoUtils.closeQuietly(bufferedReader)
        }
    }

    fun delete(fileName: String) {
        handler.post { deleteFile(fileName) }
    }

    private fun writeFile(content: String, fileName: String) {
        val writer: PrintWriter
        writer = try {
            // Opening a PrintWriter on the path creates the file or truncates an existing one.
            PrintWriter(cacheDir + fileName)
        } catch (e: Exception) {
            return
        }
        try {
            writer.print(content)
            writer.close()
        } catch (e: Exception) {
        } finally {
            IoUtils.closeQuietly(writer)
        }
    }

    /**
     * Each call posts exactly one callback to the given handler: `onFailure` if the file cannot be
     * opened or parsed, otherwise `onSuccess` with the parsed value.
     */
    private fun <T> readFileAsync(
            fileName: String,
            type: Type,
            callback: Callback<in T>,
            handler: Handler) {
        val bufferedReader: Reader
        bufferedReader = try {
            FileReader(cacheDir + fileName)
        } catch (e: Exception) {
            handler.post { callback.onFailure() }
            return
        }
        try {
            val data = Gson().fromJson<T?>(bufferedReader, type)
            handler.post { callback.onSuccess(data) }
        } catch (e: Exception) {
            handler.post { callback.onFailure() }
        } finally {
            IoUtils.closeQuietly(bufferedReader)
        }
    }

    private fun deleteFile(fileName: String) {
        try {
            // `File.delete` returns false for a missing file, and that result is ignored.
            File(cacheDir + fileName).delete()
        } catch (e: Exception) {
        }
    }

    /**
     * `readAsync` takes a `Callback<in T>`, so a callback written for a supertype of T is
     * accepted.
     */
    interface Callback<T> {
        fun onSuccess(data: T?)

        fun onFailure()
    }
}
