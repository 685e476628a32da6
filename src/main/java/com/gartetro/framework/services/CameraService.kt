package com.gartetro.framework.services

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.gartetro.framework.IService

interface CameraService: IService {
    fun startPicker(activity: Activity, requestCode: Int, imageCount: Int)

    /**
     * Start crop activity.
     *
     * @param activity Caller activity
     * @param requestCode Caller request code
     * @param sourceUri Uri of the picture to crop
     */
    fun startCrop(activity: Activity, requestCode: Int, sourceUri: Uri)
    /**
     * Returns a nullable list, unlike getFilePath, which takes a non-null Intent and must return a
     * String.
     */
    fun getImagePaths(intent: Intent?): List<String>?

    fun getFilePath(intent: Intent): String
}
