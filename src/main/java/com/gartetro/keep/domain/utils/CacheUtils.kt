package com.gartetro.keep.domain.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object CacheUtils {
    /**
     * A small store of serializable objects, one file per key in the app's data folder, and the
     * emptying of a folder.
     */
    object ZipUtils {
        private fun fileOf(key: String) = File(com.gartetro.keep.domain.utils.file.LocalFileConstants.dataDir + key)

        /**
         * Writes the object under the key, replacing what was there; false when it can't be written.
         */
        @JvmStatic
        fun save(key: String, value: Serializable?): Boolean = try {
            val file = fileOf(key)
            file.parentFile?.mkdirs()
            ObjectOutputStream(FileOutputStream(file)).use { it.writeObject(value) }
            true
        } catch (e: Exception) {
            false
        }

        /**
         * The object stored under the key, or null when there is none or it can't be read.
         */
        @JvmStatic
        fun load(key: String): Any? = try {
            ObjectInputStream(FileInputStream(fileOf(key))).use { it.readObject() }
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun remove(key: String) {
            fileOf(key).delete()
        }

        /**
         * Deletes all the folder holds; the folder itself stays.
         */
        @JvmStatic
        fun clear(dir: File) {
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }

    object LocalFileConstants {
        /**
         * The folder the downloaded workouts (videos and audio) are kept in.
         */
        @JvmStatic
        val VIDEO_COURSE_PATH: String
            get() = com.gartetro.keep.domain.utils.file.LocalFileConstants.baseDir
    }
}
