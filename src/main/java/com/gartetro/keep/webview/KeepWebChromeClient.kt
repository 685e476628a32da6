/*
 * Forwards WebView chrome events (page title, load progress, file-chooser requests) to an optional
 * JsNativeCallBack, and does nothing with an event while no callback is set. Every chooser entry
 * point, modern and legacy, goes through one private method, so the callback receives a
 * ValueCallback whose element type it must handle itself.
 */
package com.gartetro.keep.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class KeepWebChromeClient(jsNativeCallBack: JsNativeCallBack?) : WebChromeClient() {
    private var jsNativeCallBack: JsNativeCallBack? = null

    init {
        this.jsNativeCallBack = jsNativeCallBack
    }

    /**
     * Replaces the callback given at construction, and later events go to the new one.
     */
    internal fun setJsNativeCallBack(jsNativeCallBack: JsNativeCallBack) {
        this.jsNativeCallBack = jsNativeCallBack
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        jsNativeCallBack?.onReceivedTitle(title)
    }

    override fun onProgressChanged(view: WebView, progress: Int) {
        jsNativeCallBack?.onReceivedProgress(progress)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        callbackChooseFile(filePathCallback)
        // Returning true tells WebView that this client owns filePathCallback and will deliver the
        // result through it.
        return true
    }

    /**
     * Legacy file chooser entry point, invoked by older WebView versions.
     */
    @Suppress("unused")
    fun openFileChooser(valueCallback: ValueCallback<Uri>) {
        callbackChooseFile(valueCallback)
    }

    /**
     * Legacy file chooser entry point, invoked by older WebView versions.
     */
    @Suppress("unused")
    fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
        callbackChooseFile(valueCallback)
    }

    /**
     * Legacy file chooser entry point, invoked by older WebView versions.
     */
    @Suppress("unused")
    override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
        callbackChooseFile(valueCallback)
    }

    /**
     * Takes ValueCallback<*> so that Array<Uri> and single-Uri callbacks share this path.
     */
    private fun callbackChooseFile(callback: ValueCallback<*>) {
        jsNativeCallBack?.onShowFileChooser(callback)
    }
}
