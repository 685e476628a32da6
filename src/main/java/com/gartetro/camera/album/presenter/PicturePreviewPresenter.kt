/*
 * Shows one MediaObject in a zoomable preview through PhotoViewAttacher and keeps a PhotoInfo with
 * crop and display matrices for the shown photo. Before switching photos, showMedia saves the
 * current photo's matrices through saveMatrix. It then loads the new file and, once the size is
 * known, sets the minimum scale and restores any saved crop matrix. The scale icon flips the
 * current info and applies its display scale.
 */
package com.gartetro.camera.album.presenter

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.View
import com.gartetro.camera.album.view.PicturePreviewView
import com.gartetro.camera.data.PhotoInfo
import com.gartetro.camera.data.media.MediaObject
import com.gartetro.camera.domain.Picker
import com.gartetro.keep.commonui.image.options.presets.UnsetOptions
import com.gartetro.keep.commonui.image.listener.SimpleImageListener
import com.gartetro.keep.commonui.image.loader.ImageLoader
import com.gartetro.keep.commonui.image.type.DataSource
import com.gartetro.photoview.PhotoViewAttacher
import java.io.File

/**
 * Picture preview presenter with PhotoViewAttacher
 */
class PicturePreviewPresenter(private val view: PicturePreviewView) {

    private val photoViewAttacher = PhotoViewAttacher(view.imgPreview)
    /**
     * PhotoInfo of the photo now shown; it stays null until the first showMedia, and until then
     * the scale icon and saveMatrix do nothing.
     */
    private var photoInfo: PhotoInfo? = null

    init {
        view.iconScale.setOnClickListener {
            photoInfo?.apply {
                toggleFlipped()
                photoViewAttacher.setScale(displayScale)
            }
        }
    }


    private fun loadLocalImage(path: String, success: (w: Int, h: Int) -> Unit) {
        ImageLoader.getInstance().loadInto(File(path), view.imgPreview, UnsetOptions(), object : SimpleImageListener<Drawable>() {
            override fun onResourceReady(model: Any?, resource: Drawable?, target: View?, dataSource: DataSource?) {
                resource?.apply {
                    // The size callback runs only when the loader hands back both a drawable and a
                    // target view.
                    if (target != null) {
                        success(resource.intrinsicWidth, resource.intrinsicHeight)
                    }
                }
            }
        })
    }


    fun showMedia(mediaObject: MediaObject) {
        val path = mediaObject.path
        val info = Picker.getPhotoInfo(path) ?: PhotoInfo(path)
        // Showing a photo whose info equals the current one skips both the save and the reload.
        if (info != photoInfo) {
            saveMatrix()
            photoInfo = info
            loadLocalImage(path) { w, h ->
                info.updateAspectRatio(w, h)
                photoViewAttacher.setMinimumScale(info.aspectRatio)
                photoViewAttacher.update()
                // crop matrix
                val matrix = info.cropMatrix
                if (matrix != null) {
                    photoViewAttacher.setSuppMatrix(matrix)
                }
            }
        }
    }

    /**
     * Copies the attacher's supplementary matrix into the crop matrix and its display matrix into
     * matrix, each as a fresh Matrix, then passes the info to Picker.cachePhotoInfo.
     */
    fun saveMatrix() {
        photoInfo?.apply {
            val cropMatrix = Matrix()
            photoViewAttacher.getSuppMatrix(cropMatrix)

            this.cropMatrix = cropMatrix

            val matrix = Matrix()
            photoViewAttacher.getDisplayMatrix(matrix)
            this.matrix = matrix
            Picker.cachePhotoInfo(this)
        }
    }
}
