/*
 * Shows short toasts with the application context, from text or a string resource, posted through
 * MainThreadUtils.postToMain.
 */
package com.gartetro.keep.common.utils

import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    @JvmStatic
    fun show(@StringRes resId: Int) {
        show(AppContextHolder.context.getString(resId))
    }

    @JvmStatic
    fun show(text: String?) {
        MainThreadUtils.postToMain { Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show() }
    }
}
