/*
 * Progress dialog that shows an optional icon above an optional message and is configured through
 * its Builder. build hands the Builder itself to the private constructor, so the dialog keeps
 * reading that same object later. onCreate inflates the layout, sets the icon as the top compound
 * drawable and starts it if it is an AnimationDrawable, then shows the message if one is set.
 * setMessage works both before and after onCreate, because it stores the text in the builder and
 * also posts it to the view.
 */
package com.gartetro.keep.commonui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gartetro.keep.commonui.R

class LoadingDialog private constructor(context: Context, private val builder: Builder) :
    Dialog(context, R.style.CustomProgressDialog) {

    private var messageView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_progress_dialog)
        messageView = findViewById(R.id.progress_dialog_content_view)
        // An iconRes of 0 means no icon, so no drawable is loaded.
        val drawable = if (builder.iconRes != 0) ContextCompat.getDrawable(context, builder.iconRes) else null
        val drawableIsLoadingCone = drawable is AnimationDrawable
        if (drawableIsLoadingCone) {
            (drawable as AnimationDrawable).apply {
                // setCompoundDrawables needs bounds set beforehand, unlike the intrinsic-bounds
                // call below, and an AnimationDrawable only runs after start is called.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                messageView?.setCompoundDrawables(null, drawable, null, null)
                start()
            }
        } else {
            // A resource id of 0 leaves that position empty, which is how a missing icon ends up
            // with no top drawable.
            messageView?.setCompoundDrawablesWithIntrinsicBounds(
                0,
                builder.iconRes,
                0,
                0
            )
        }

        // A null or empty message leaves the text that the layout defines.
        if (!TextUtils.isEmpty(builder.message)) {
            messageView?.text = builder.message
        }
    }

    fun setMessage(message: CharSequence?) {
        this.builder.message = message
        // Before onCreate, messageView is null and nothing is posted, but the stored builder
        // message is applied once onCreate runs.
        messageView?.post { messageView?.text = message }
    }

    class Builder(private val context: Context) {

        internal var message: CharSequence? = null

        /**
         * Only withIcon can change the icon, while message stays writable inside the module so
         * that setMessage can update it.
         */
        internal var iconRes: Int = 0
            private set

        fun withMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }

        fun withIcon(iconRes: Int): Builder {
            this.iconRes = iconRes
            return this
        }

        fun build(): LoadingDialog {
            return LoadingDialog(context, this)
        }
    }
}
