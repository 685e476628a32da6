/*
 * The activity acts as both the surface callback and the preview callback. onCreate shows a
 * SurfaceView and registers on its holder, surfaceCreated opens the camera and starts the preview,
 * frames then reach onPreviewFrame, and surfaceDestroyed detaches and releases the camera. The
 * camera field is live only between those two surface callbacks. If opening fails, the activity
 * finishes without setting a result.
 */
package com.calnozo.barcode.android

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Scans a barcode with the back camera: preview frames are decoded until one holds a code, which
 * goes back to the caller as "codedContent" with RESULT_OK.
 */
@Suppress("DEPRECATION")
class CaptureActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null
    private val reader = MultiFormatReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preview = SurfaceView(this)
        setContentView(preview)
        preview.holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // A busy or missing camera throws here; the resulting null sends control to finish below.
        camera = try { Camera.open() } catch (e: RuntimeException) { null }
        camera?.apply {
            setPreviewDisplay(holder)
            setDisplayOrientation(90)
            setPreviewCallback(this@CaptureActivity)
            startPreview()
        } ?: finish()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.apply {
            // Detached first so that no frame arrives for a released camera.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, cam: Camera) {
        val size = cam.parameters.previewSize
        // The whole frame is read from its top-left corner; only the leading luminance bytes of
        // the buffer are used.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: NotFoundException) {
            // No code in this frame: the preview keeps running and the next frame is tried.
            return
        } finally {
            reader.reset()
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("codedContent", text))
        finish()
    }
}
