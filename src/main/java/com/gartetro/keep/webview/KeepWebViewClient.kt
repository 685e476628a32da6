/*
 * Routes WebView navigation for KeepWebView: bridge-scheme URLs go to the JsBridge base client,
 * and all other URLs are handed to webView.openUrlOverload instead of loading directly.
 * Page-finished and error events are forwarded to an optional JsNativeCallBack.
 */
package com.gartetro.keep.webview

import android.text.TextUtils
import android.webkit.WebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.gartetro.keep.common.utils.ToastUtils
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.featurebase.R

private const val JS_BRIDGE_SCHEME = "yy://"

class KeepWebViewClient(private val webView: KeepWebView, jsNativeCallBack: JsNativeCallBack?) :
    BridgeWebViewClient(webView) {

    private var jsNativeCallBack: JsNativeCallBack? = null

    init {
        this.jsNativeCallBack = jsNativeCallBack
    }

    fun setJsNativeCallBack(jsNativeCallBack: JsNativeCallBack) {
        this.jsNativeCallBack = jsNativeCallBack
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Left to BridgeWebViewClient, which handles the bridge's own message URLs.
        if (url.startsWith(JS_BRIDGE_SCHEME)) {
            return super.shouldOverrideUrlLoading(view, url)
        }
        webView.openUrlOverload(url)
        return true
    }

    override fun onPageFinished(view: WebView, url: String) {
        jsNativeCallBack?.onPageFinished(url)
        // The callback runs before the base client's page-finished handling.
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // Shows a toast only for failures under the API base URL, for example a failing URL that
        // begins with ApiConfig.getBaseUrl(), while failures on other hosts only reach the
        // callback.
        if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith(ApiConfig.getBaseUrl())) {
            ToastUtils.show(R.string.download_error_other_network)
        }
        jsNativeCallBack?.onReceivedError(errorCode, description, failingUrl)
    }
}
