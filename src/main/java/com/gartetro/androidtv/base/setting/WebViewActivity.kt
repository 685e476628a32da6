package com.gartetro.androidtv.base.setting

import android.content.Context
import android.content.Intent
import android.webkit.WebView

import com.gartetro.androidtv.base.R
import com.gartetro.androidtv.base.activity.BaseWebViewActivity
import com.gartetro.keep.commonui.widget.LoadingDialog
import com.gartetro.keep.commonui.utils.DialogUtils

import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : BaseWebViewActivity() {

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("intent.key.url", url)
            context.startActivity(intent)
        }
    }

    // Stays null until initView; the page callbacks reach it through null-checked calls.
    private var loadingDialog: LoadingDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun createWebView(): WebView {
        return webViewLayout
    }

    override fun initView() {
        // Set only by start; if the extra is missing, getStringExtra returns null.
        val url = intent.getStringExtra("intent.key.url")
        webViewLayout.loadUrl(url)
        loadingDialog = LoadingDialog.Builder(this).withIcon(R.drawable.ic_loading).build()
        loadingDialog?.setMessage(getString(R.string.loading))
    }

    override fun onPageStart() {
        loadingDialog?.show()
    }

    override fun onPageEnd() {
        DialogUtils.dismiss(loadingDialog)
    }
}
