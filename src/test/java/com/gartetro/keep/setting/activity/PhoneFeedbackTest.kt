package com.gartetro.keep.setting.activity

import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.utils.FeedbackUtils
import com.gartetro.keep.webview.KeepWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P55: the help desk page opens in the app for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneFeedbackTest {

    @Test
    fun helpDeskPageOpens() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        FeedbackUtils.openFeedbackRating(app, 4)
        val intent = phone.nextStarted()!!
        assertEquals(FeedbackActivity::class.java.name, intent.component!!.className)
        val page = phone.open<FeedbackActivity>(intent)
        val webView = page.findViewById<KeepWebView>(com.gartetro.keep.featurebase.R.id.webView)
        // The page is the app's own: it loads with the user's shown name ("Keeper" until the profile is read) in the query and the user's token.
        assertEquals(ApiConfig.getWebBaseUrl() + "feedback?uname=Keeper&star=4#/type", shadowOf(webView).lastLoadedUrl)
        assertEquals("Bearer ${phone.token}", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
    }
}
