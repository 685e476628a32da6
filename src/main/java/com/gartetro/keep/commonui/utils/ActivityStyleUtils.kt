package com.gartetro.keep.commonui.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.gartetro.keep.commonui.R
import com.gartetro.keep.commonui.widget.LoadingDialog

object ActivityStyleUtils {

    /**
     * Light screen style: white status bar with dark icons (from Android 6; older ones keep the theme's bar).
     */
    @JvmStatic
    fun applyStyle(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity.window
            window.statusBarColor = Color.WHITE
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /** The window draws the system bars' backgrounds and shows the status bar. */
    @JvmStatic
    fun applyWindowFlags(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    /** The window hides the status bar. */
    @JvmStatic
    fun applyFullScreen(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Shows the dialog unless its activity is finishing or destroyed, where showing would fail.
     */
    @JvmStatic
    fun showDialog(dialog: Dialog) {
        var context = dialog.context
        while (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        dialog.show()
    }

    /** The drawable with its bounds set to its own size, as setCompoundDrawables needs. */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }

    /** A shown loading dialog with the message; null when the activity is finishing. */
    @JvmStatic
    fun showLoadingDialog(activity: Activity, messageId: Int): Dialog? {
        if (activity.isFinishing) return null
        return LoadingDialog.Builder(activity).withIcon(R.drawable.ic_loading).withMessage(activity.getString(messageId)).build().apply { show() }
    }

    @JvmStatic
    fun dismissDialog(dialog: Dialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
