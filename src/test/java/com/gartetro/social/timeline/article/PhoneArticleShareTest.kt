package com.gartetro.social.timeline.article

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** P70 and P81: keepintl://article opens the article's web page; its share button opens the share sheet, whose "More" sends the article link. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneArticleShareTest {

    @Test
    fun articlePageSharesItsLink() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://article?id=42")
        val page = phone.open<ArticleDetailActivity>(phone.nextStarted()!!)
        val loaded = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(loaded, loaded.endsWith("article?id=42"))

        page.findViewById<CustomTitleBarItem>(R.id.titleBar).rightIcon.performClick()
        assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.gartetro.keepshare.R.id.shareRecyclerView)
        sheet.measure(0, 0); sheet.layout(0, 0, 5000, 400)
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.first { it.text == "More" }.performClick()
        val sent = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(loaded))
    }
}
