/*
 * Hosts a WebView in a TV activity: subclasses supply the layout, build the WebView and set up
 * their views, and this base class then configures the WebView and forwards page start and finish
 * to overridable hooks. onCreate fixes the order: the layout is set, the result of createWebView
 * is stored, initView runs, and only then are the settings and the client applied. The lifecycle
 * overrides pass pause, resume and state saving on to the WebView, and onDestroy detaches and
 * destroys it before clearing the field.
 */
package com.gartetro.androidtv.base.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import com.gartetro.keep.domain.utils.ExceptionReporter
import com.gartetro.keep.domain.utils.AppInfoUtils

/**
 * 公用的webView界面
 *
 * 使用时请继承这个类，在getLayoutId中返回包含WebView组件的布局文件
 */
abstract class BaseWebViewActivity : BaseTVActivity() {
    /**
     * Only this class assigns the field; it is null before onCreate and after onDestroy, so
     * subclasses must null-check it.
     */
    protected var webView: WebView? = null
        private set

    @RequiresApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before createWebView so that a subclass can look up its WebView in
        // that layout.
        setContentView(getLayoutId())
        webView = createWebView()
        initView()
        // Settings are applied after initView, so a webViewClient that a subclass sets in initView
        // is replaced by the one set below.
        initWebSettings()
    }

    /**
     *  内容布局文件
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     *  WebView在此配置
     */
    abstract fun createWebView(): WebView

    /**
     *  初始化界面，在WebView创建后调用
     */
    abstract fun initView()

    /**
     *  配置web设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        webView?.let { view ->
            view.settings.also { settings ->
                try {
                    settings.javaScriptEnabled = true
                } catch (e: Exception) {
                    ExceptionReporter.report(e)
                }
                settings.apply {
                    builtInZoomControls = false
                    setSupportZoom(false)
                    defaultTextEncodingName = "UTF-8"
                    cacheMode = WebSettings.LOAD_DEFAULT
                    // Together with loadWithOverviewMode, the page is laid out at its viewport
                    // width and zoomed out to fit the screen; user zoom stays off.
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //webview混合模式 Android 5.0以上默认不支持http/https内容混合，H5含有http图片时无法显示
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    }
                    // Appends a tag with the app's version name to the existing user agent, so a
                    // version name of 1.2.0 makes the string end in /Android/1.2.0.
                    userAgentString = "$userAgentString KEEP/Android/${AppInfoUtils.getVersionName(this@BaseWebViewActivity)}"
                }
                // The client ignores the url and favicon and only calls the hooks, so a page that
                // starts and finishes loading triggers onPageStart and then onPageEnd.
                view.webViewClient = object : WebViewClient() {
                    //页面加载完成之前回调
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        onPageStart()
                    }

                    //当某一页面加载完成的时候调用，如果是加载同一url内容的页面时，只会回调一次
                    override fun onPageFinished(view: WebView?, url: String?) {
                        onPageEnd()
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView's back and forward history is written into the same bundle before the
        // activity saves its own state.
        webView?.let { it.saveState(outState) }
        super.onSaveInstanceState(outState)
    }

    /**
     * WebView页面加载开始回调
     */
    open fun onPageStart() {}

    /**
     * WebView页面加载完成回调
     */
    open fun onPageEnd() {}

    override fun onPause() {
        // WebView.onPause is called before the activity's own pause, and onResume below also runs
        // first, so the page pauses and resumes together with the screen.
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        webView?.onResume()
        super.onResume()
    }

    /**
     * The parent's children are removed first, so the WebView is detached from the layout before
     * destroy() runs; the field is then nulled so later hooks do nothing.
     */
    override fun onDestroy() {
        (webView?.parent as ViewGroup).apply {
            removeAllViews()
        }
        webView?.run {
            destroy()
        }
        webView = null
        super.onDestroy()
    }
}
