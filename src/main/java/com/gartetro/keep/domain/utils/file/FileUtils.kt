package com.gartetro.keep.domain.utils.file

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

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

    /**
     * Unpacks the zip file into the folder, creating it; false when the zip can't be read or an entry
     * would land outside the folder.
     */
    @JvmStatic
    fun unzip(targetDirPath: String, zipFilePath: String): Boolean = try {
        val target = File(targetDirPath).canonicalFile
        target.mkdirs()
        ZipInputStream(File(zipFilePath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(target, entry.name).canonicalFile
                if (!out.path.startsWith(target.path + File.separator)) throw IOException("Entry outside the folder: " + entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        true
    } catch (e: IOException) {
        false
    }
}
