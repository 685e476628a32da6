package com.gartetro.keep.commonui.utils

import android.app.Dialog

object DialogUtils {
    /**
     * Dismisses a dialog that is showing; a null or hidden one is left alone.
     */
    @JvmStatic
    fun dismiss(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    @JvmStatic
    fun show(dialog: Dialog) {
        dialog.show()
    }
}
