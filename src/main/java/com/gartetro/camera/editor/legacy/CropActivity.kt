package com.gartetro.camera.editor.legacy

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import com.gartetro.camera.R
import com.gartetro.camera.domain.ImageHelper
import com.gartetro.keep.commonui.base.BaseCompatActivity

/**
 * The square crop screen Camera.startCrop opens: the picture from the packet under a clip frame;
 * Done saves the framed part as a new file and returns it in a packet, Cancel returns nothing.
 */
class CropActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)
        val uri = Camera.getPacket(intent)?.uri
        val bitmap = uri?.let { try { contentResolver.openInputStream(it)?.use { input -> BitmapFactory.decodeStream(input) } } catch (e: Exception) { null } }
        if (bitmap == null) {
            finish()
            return
        }
        val clipImageView = findViewById<ClipImageView>(R.id.clipImageView)
        // Only a file path carries EXIF rotation the view can read.
        clipImageView.setImageURI(if ("file" == uri.scheme) uri.path else null)
        clipImageView.setImageBitmap(bitmap)
        findViewById<android.view.View>(R.id.cropCancel).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.cropDone).setOnClickListener {
            val path = clipImageView.clippedBitmap?.let { ImageHelper.saveBitmapToFile(it, this) }
            if (path != null) {
                setResult(Activity.RESULT_OK, Intent().putExtra("keep_camera_bundle", Camera.Packet.Builder().setPath(path).build()))
            }
            finish()
        }
    }
}
