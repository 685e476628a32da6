/*
 * A BridgeWebView that configures its settings on construction and can load a URL with the user's
 * token set as an Authorization cookie, plus shared extra headers. Every constructor calls init,
 * which subclasses may override, and loadUrlWithAuth sets the cookie before calling loadUrl so the
 * first request already has it.
 */
package com.gartetro.keep.webview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.gartetro.keep.common.activitystate.AppStateHolder
import com.gartetro.keep.headers.CommonHeaders
import com.gartetro.keep.data.preference.PreferenceHub

open class WebViewWithAuth : BridgeWebView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    open fun init(context: Context) {
        val webSettings = WebViewSettingsUtils.getWebSettings(context, settings)
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is on only in non-release builds, and this switch
            // applies to the whole process.
            setWebContentsDebuggingEnabled(!AppStateHolder.isRelease)
        }
    }

    fun loadUrlWithAuth(url: String) {
        setCookies(url)
        loadUrl(url, CommonHeaders.commonParams)
    }

    private fun setCookies(url: String) {
        /** Init cookies */
        CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Clears session cookies first, so only persistent cookies and the new token cookie
        // remain.
        cookieManager.removeSessionCookie()

        /** sync cookies */
        cookieManager.setCookie(url, "Authorization=Bearer " + PreferenceHub.userInfoDataProvider.token)
        CookieSyncManager.getInstance().sync()
    }
}
