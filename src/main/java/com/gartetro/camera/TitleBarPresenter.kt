/*
 * Drives a camera title bar: it wires its close, label and next controls, switches what is shown
 * per mode, and keeps the next button in step with the photo selection. The constructor registers
 * a callback with Picker, so any selection change re-runs updateNextButton. Label taps are
 * forwarded with the current mode unless the mode is 2, and next taps are forwarded as they come.
 */
package com.gartetro.camera

import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartetro.camera.album.view.CameraTitleBar
import com.gartetro.camera.domain.Picker

class TitleBarPresenter(private val titleBar: CameraTitleBar) {

    /**
     * Starts at 1, so before any setMode call label taps are forwarded with mode 1.
     */
    private var mode: Int = 1
    var onTitleActionListener: OnTitleActionListener? = null
    private val onActionCallback = object : Picker.OnActionCallback {
        override fun onSelectionChanged(photos: SparseArray<String>) {
            // Enabled only when at least one photo is selected: size 3 enables, size 0 disables.
            updateNextButton(photos.size() > 0)
        }
    }

    init {
        // Close assumes the title bar's context is an Activity and finishes it.
        titleBar.findViewById<ImageView>(R.id.closeButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                (titleBar.context as Activity).finish()
            }
        })
        titleBar.findViewById<TextView>(R.id.label).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (2 != mode) {
                    onTitleActionListener?.onLabelClicked(mode)
                }
            }
        })
        titleBar.nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onTitleActionListener?.onNextClicked()
            }
        })
        Picker.addActionCallback(onActionCallback)
        // Nothing is selected at creation, so the button starts disabled.
        updateNextButton(false)
    }

    fun updateNextButton(enabled: Boolean) {
        titleBar.nextButton.isEnabled = enabled
        // Disabled is shown with the light_green_50 colour and enabled with light_green.
        titleBar.nextButton.setTextColor(if (enabled) titleBar.resources.getColor(R.color.light_green)
        else titleBar.resources.getColor(R.color.light_green_50))
    }

    // Mode 0 hides the close button, mode 1 shows the next button, mode 2 shows the camera label.
    fun setMode(mode: Int, label: String? = null) {
        this.mode = mode
        titleBar.findViewById<ImageView>(R.id.closeButton).visibility = if (0 == mode) View.GONE else View.VISIBLE
        titleBar.nextButton.visibility = if (1 == mode) View.VISIBLE else View.GONE
        val labelText = when (mode) {
            // In mode 2 any label passed in is ignored.
            2 -> titleBar.context.getString(R.string.camera)
            else -> label ?: titleBar.context.getString(R.string.photos)
        }
        val drawableId = when (mode) {
            0 -> R.drawable.arrow_up
            1 -> R.drawable.arrow_down
            else -> 0
        }
        titleBar.findViewById<TextView>(R.id.label).text = labelText
        titleBar.findViewById<TextView>(R.id.label).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
    }
}
