/*
 * Remembers the last status bar mode in one shared field and skips StatusBarUtil when the same
 * mode is requested again. The field is not tied to an activity, so a new activity needs
 * resetStatusBarStyle first for either mode to apply.
 */
package com.gartetro.keep.utils

import android.app.Activity
import com.jaeger.library.StatusBarUtil

object StatusBarHelper {

    private var statusBarStyle = "dark"

    fun setLightStatusBar(activity: Activity) {
        if ("light" != statusBarStyle) {
            statusBarStyle = "light"
            StatusBarUtil.setLightMode(activity)
        }
    }

    fun setDarkStatusBar(activity: Activity) {
        if ("dark" != statusBarStyle) {
            statusBarStyle = "dark"
            StatusBarUtil.setDarkMode(activity)
        }
    }

    fun resetStatusBarStyle() {
        statusBarStyle = ""
    }
}
