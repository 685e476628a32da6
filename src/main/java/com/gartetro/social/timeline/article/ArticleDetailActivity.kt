/*
 * Shows an article inside the shared web view screen, building the page address from the web base
 * URL and the routed article id. The activity also handles three other tasks. On a load error it
 * swaps the web view for an empty view whose button reloads the same address. It updates the title
 * bar and progress bar from web callbacks, and it shares the article address.
 */
package com.gartetro.social.timeline.article

import android.net.Uri
import android.view.View
import com.chenenyu.router.Router
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.utils.AppUtils
import com.gartetro.keep.webview.KeepWebView
import com.gartetro.keep.webview.KeepWebViewActivity
import com.gartetro.keepshare.ShareLogParams
import com.gartetro.keepshare.ShareUtils
import com.gartetro.social.R
import kotlinx.android.synthetic.main.activity_time_line_article_detail.*

/**
 * Desc: 文章详情
 */
@Route("keepintl://article")
class ArticleDetailActivity : KeepWebViewActivity() {

    // Article id; the param injector looks this field up by its name
    @InjectParam(key = "id")
    private var a: String = ""

    // The full page address built in initView; reloadPage and the share builder reuse it, so it
    // must be set before either runs.
    private var articleUrl = ""

    override fun getResLayoutId(): Int = R.layout.activity_time_line_article_detail

    override fun bindWebView(): KeepWebView = webView

    override fun initView() {
        // Must run first so that a holds the routed id before the address is built; if no id was
        // routed, a keeps its declared default.
        Router.injectParams(this)
        // 如果在keepintl://article直接传递文章url应该怎么处理？
        articleUrl = Uri.parse(ApiConfig.getWebBaseUrl() + "article").buildUpon()
                .appendQueryParameter("id", a)
                .toString()
        // The address is the base URL followed by "article" with an id query parameter, so an id
        // of 42 gives an address ending in article?id=42.
        webView.smartLoadUrl(articleUrl)
        titleBar.leftIcon.setOnClickListener { finish() }
        titleBar.rightIcon.setOnClickListener {
            ShareUtils.share(this, createShareBuilder())
        }
        layoutEmptyView.setButtonClickListener {
            reloadPage()
        }
    }

    // Undoes the view swap made in onReceivedError, then loads the same address again.
    private fun reloadPage() {
        layoutEmptyView.visibility = View.GONE
        webView.visibility = View.VISIBLE
        webView.smartLoadUrl(articleUrl)
    }

    // Any load error hides both the page and the progress bar and shows the empty view, whose
    // button leads back to reloadPage.
    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        layoutEmptyView?.visibility = View.VISIBLE
        webView?.visibility = View.GONE
        progressbarWeb?.visibility = View.GONE
    }

    // The share text fills the app name into a string resource; the link is the article address,
    // logged under the subject "article".
    private fun createShareBuilder(): ShareUtils.Builder {
        return ShareUtils.Builder(this)
                .setText(String.format(getString(R.string.entry_share_content), AppUtils.getAppName(this)))
                .setUrl(articleUrl)
                .setLogParams(ShareLogParams.Builder()
                        .setSubject("article")
                        .build())

    }

    override fun onChangeTitle(title: String?) {
        titleBar?.setTitle(title)
    }

    override fun onReceivedTitle(title: String?) {
        titleBar?.setTitle(title)
    }

    override fun onReceivedProgress(newProgress: Int) {
        progressbarWeb?.progress = newProgress
    }

    override fun onPageFinished(url: String?) {
        progressbarWeb?.visibility = View.GONE
    }
}
