/*
 * Title bar built from XML: after inflation it finds the label and next-button children for other
 * code to use, and wires the close button to finish the hosting Activity.
 */
package com.gartetro.camera.album.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.gartetro.camera.R

class CameraTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var labelView: TextView
    lateinit var nextButton: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()

        labelView = findViewById(R.id.label)
        nextButton = findViewById(R.id.nextButton)

        // The cast assumes the view's context is an Activity and throws if it is not.
        findViewById<View>(R.id.closeButton).setOnClickListener {
            (context as Activity).finish()
        }
    }
}
