package com.gartetro.keep.commonui.utils

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

object ActivityStyleUtils {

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

    @JvmStatic
    fun dismissDialog(dialog: Dialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
