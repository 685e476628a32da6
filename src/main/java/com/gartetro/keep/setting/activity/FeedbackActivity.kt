/*
 * Shows feedback web pages inside the app's web view. ApiConfig's base web URL is joined with a
 * path taken from the intent, and the feedback list path is used when the intent has none. Page
 * title changes update the title bar, and its left icon triggers back navigation.
 */
package com.gartetro.keep.setting.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.utils.ActivityLauncher
import com.gartetro.keep.utils.FeedbackUtils
import com.gartetro.keep.webview.KeepWebView
import com.gartetro.keep.webview.KeepWebViewActivity
import kotlinx.android.synthetic.main.activity_webview.*

class FeedbackActivity : KeepWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is joined directly onto the base URL with no separator added. When open was
        // called with a null keyShowPage the extra is null, so the feedback list path is loaded.
        webView.smartLoadUrl(ApiConfig.getWebBaseUrl() + (intent.getStringExtra("intent.key.show.list")
                ?: FeedbackUtils.FEEDBACK_LIST_URL))
        // Sends the back icon through onBackPressed rather than finish, so any back handling in
        // this activity or its base runs too.
        titleBarWeb.getLeftIcon().setOnClickListener { onBackPressed() }
    }

    override fun onChangeTitle(newTitle: String) {
        titleBarWeb?.setTitle(newTitle)
    }

    override fun onReceivedTitle(title: String) {
        titleBarWeb?.setTitle(title)
    }

    // Tells the base web view activity which view to load into and watch.
    override fun bindWebView(): KeepWebView {
        return webView
    }

    override fun getResLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun initView() {
        titleBarWeb?.setLeftButtonDrawable(R.drawable.back_custom_title_bar)
        titleBarWeb?.showLeftIcon()
        titleBarWeb?.hideRightIcon()
    }

    companion object {
        fun open(context: Context, keyShowPage: String?) {
            val intent: Intent = Intent()
            // A context that is not an Activity needs the new-task flag to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("intent.key.show.list", keyShowPage)
            ActivityLauncher.startActivity(context, FeedbackActivity::class.java, intent)
        }
    }
}
