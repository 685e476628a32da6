/*
 * Progress box for dialogs: the constructor pads it 20dp on each side, sets the dialog background
 * and inflates the progress layout into itself. That inflation must happen first so that
 * setMessage can later find the message TextView.
 */
package com.gartetro.keep.commonui.uilib

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gartetro.keep.common.utils.ViewUtils
import com.gartetro.keep.commonui.R

class KeepProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val padding = ViewUtils.dpToPx(context, 20f)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.shape_dialog_bg)
        inflate(context, R.layout.view_progress_layout, this)
    }

    fun setMessage(strMessage: String) {
        val tvMessage: TextView? = findViewById(R.id.id_loading_msg)
        tvMessage?.apply {
            text = strMessage
            // An empty message hides the TextView entirely instead of leaving a blank gap.
            visibility = if (TextUtils.isEmpty(strMessage)) View.GONE else View.VISIBLE
        }
    }

}
