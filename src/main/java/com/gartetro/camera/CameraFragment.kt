/*
 * Shows a square camera preview with capture, flip and flash controls. Capturing shows a loading
 * dialog; the capture callback opens the photo editor with the bitmap under request 101 and then
 * dismisses the dialog. The camera runs only while the fragment is resumed.
 */
package com.gartetro.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gartetro.camera.editor.PhotoEditorActivity
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.utils.ActivityStyleUtils
import com.wonderkiln.camerakit.CameraKitEventCallback
import com.wonderkiln.camerakit.CameraKitImage
import com.wonderkiln.camerakit.CameraView
import kotlinx.android.synthetic.main.fragment_camera.*

class CameraFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preview is square, its height set to the screen width.
        cameraView.layoutParams.height = ViewUtils.getScreenWidth(activity)
        captureButton.setOnClickListener {
            val activity = activity
            // With no host activity no dialog is shown, and the callback then skips dismissing it.
            val dialog = if (activity != null) ActivityStyleUtils.showLoadingDialog(activity, R.string.processing) else null
            cameraView.captureImage(object : CameraKitEventCallback<CameraKitImage> {
                override fun callback(event: CameraKitImage) {
                    // The activity is read again because the fragment may detach during capture;
                    // the editor opens only if a host is still attached.
                    val host = this@CameraFragment.activity
                    if (host != null) PhotoEditorActivity.startWithBitmap(host, event.bitmap, 101)
                    if (dialog != null) ActivityStyleUtils.dismissDialog(dialog)
                }
            })
        }
        iconFlip.setOnClickListener { cameraView.toggleFacing() }
        iconFlash.setOnClickListener { v ->
            val flashMode = cameraView.toggleFlash()
            iconFlash.setImageResource(
                when (flashMode) {
                    // The icon follows the returned mode; anything else is auto.
                    CameraView.FLASH_OFF -> R.drawable.icon_flash_off
                    CameraView.FLASH_ON -> R.drawable.icon_flash_on
                    else -> R.drawable.icon_flash_auto
                }
            )
        }
    }

    // Paired with stop in onPause, so the camera is released whenever the fragment is not in the
    // foreground.
    override fun onResume() {
        super.onResume()
        cameraView.start()
    }

    override fun onPause() {
        super.onPause()
        cameraView.stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK for request 101 is handled here. The host is finished with RESULT_OK and no
        // data; other results go to the default handling.
        if (Activity.RESULT_OK == resultCode && 101 == requestCode) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
