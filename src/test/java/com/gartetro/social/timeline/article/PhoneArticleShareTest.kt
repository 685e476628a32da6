package com.gartetro.social.timeline.article

import android.Manifest
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookActivity
import com.facebook.internal.NativeProtocol
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/**
 * P70 and P81: keepintl://article opens the article's web page; its share button opens the share sheet, whose Facebook
 * opens the Facebook SDK's share dialog for the article link, and whose "More" sends the link.
 */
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

        fun share(target: String) {
            page.findViewById<CustomTitleBarItem>(R.id.titleBar).rightIcon.performClick()
            assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.gartetro.keepshare.R.id.shareRecyclerView)
            sheet.measure(0, 0); sheet.layout(0, 0, 5000, 400)
            (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.first { it.text == target }.performClick()
        }
        // No Facebook app here: the Facebook SDK's share dialog opens its own screen for the link (it checks INTERNET,
        // which installing the app grants).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        share("Facebook")
        val facebook = shadowOf(page).nextStartedActivity
        assertEquals(FacebookActivity::class.java.name, facebook.component!!.className)
        val feed = facebook.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)!!.getBundle("params")!!
        assertTrue(feed.getString("link")!!.startsWith(loaded))
        share("More")
        val sent = shadowOf(page).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(loaded))
    }
}
