package com.gartetro.camera.domain

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import java.io.IOException

/**
 * Writes edited pictures as JPEG files in the app's pictures folder (its files folder when no
 * external storage is mounted).
 */
object ImageHelper {

    /**
     * Returns the new file's path, or null when it could not be written.
     */
    fun saveBitmapToFile(bitmap: Bitmap, context: Context): String? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        return try {
            dir.mkdirs()
            val file = File.createTempFile("keep_", ".jpg", dir)
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.path
        } catch (e: IOException) {
            null
        }
    }
}
