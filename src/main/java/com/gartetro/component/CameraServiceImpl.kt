/*
 * Connects the CameraService contract to the camera module. Picker and crop requests go to
 * CameraActivity and Camera, and their results are read back out of the returned Intent.
 */
package com.gartetro.component

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.gartetro.camera.CameraActivity
import com.gartetro.camera.editor.legacy.Camera
import com.gartetro.framework.services.CameraService

class CameraServiceImpl : CameraService {
    override fun getImagePaths(data: Intent?): ArrayList<String>? {
        // Null when no Intent came back or it carries no image_list extra.
        return data?.getStringArrayListExtra("image_list")
    }

    override fun startPicker(activity: Activity, requestCode: Int, maxCount: Int) {
        CameraActivity.start(activity, maxCount, requestCode)
    }

    override fun startCrop(activity: Activity, requestCode: Int, sourceUri: Uri) {
        Camera.startCrop(activity, requestCode, sourceUri)
    }

    override fun getFilePath(data: Intent): String = Camera.getPacketPath(data)
}
