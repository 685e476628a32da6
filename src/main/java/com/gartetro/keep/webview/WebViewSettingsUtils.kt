package com.gartetro.keep.webview

import android.content.Context
import android.webkit.WebSettings

/**
 * Common settings of the app's web views: scripts on, pages laid out to the view's width.
 */
object WebViewSettingsUtils {
    @JvmStatic
    fun getWebSettings(context: Context, settings: WebSettings): WebSettings {
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.databaseEnabled = true
        return settings
    }
}
