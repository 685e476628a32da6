package com.gartetro.keep.webview

import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.activity.OutsideWebViewActivity
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.utils.ActivityLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URLEncoder

/** P82: web pages open in the app; the fragment container shows the fragment it is given; the page talks to the app over the bridge. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneWebPageTest {

    private fun openWebPage(phone: PhoneHost, url: String): KeepWebView {
        ActivityLauncher.openWebPage(RuntimeEnvironment.getApplication(), url, R.string.intl_privacy_policy)
        val intent = phone.nextStarted()!!
        assertEquals(ContainerActivity::class.java.name, intent.component!!.className)
        val container = phone.open<ContainerActivity>(intent)
        val fragment = container.supportFragmentManager.findFragmentById(com.gartetro.keep.commonui.R.id.ui_framework__fragment_container)
        assertTrue(fragment is WebViewFragment)
        // The launcher's bundle reaches the fragment as its arguments.
        assertEquals(url, fragment!!.requireArguments().getString("ARGUMENT_WEB_VIEW_URL"))
        return fragment.requireView().findViewById(R.id.web_view_content)
    }

    @Test
    fun webPagesOpenInTheApp() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        // An http link no screen handles goes to the outside web page screen.
        // Its {{uid}} is filled with the user's id; the screen loads it without the user's token.
        SchemaRouter2.openSchema(app, "http://fitapp.example/privacy?u={{uid}}")
        AppHost.idleFor(100)
        val outside = phone.nextStarted()!!
        assertEquals(OutsideWebViewActivity::class.java.name, outside.component!!.className)
        val filled = "http://fitapp.example/privacy?u=" + Utils.getUserIdFromToken(phone.token)
        assertEquals(filled, outside.getStringExtra("uri_intent_key"))
        val outsideScreen = phone.open<OutsideWebViewActivity>(outside)
        val outsidePage = shadowOf(outsideScreen.bindWebView())
        assertEquals(filled, outsidePage.lastLoadedUrl)
        assertFalse(outsidePage.lastAdditionalHttpHeaders?.containsKey("Authorization") ?: false)

        // An outside page loads without the user's token; the app's own page carries it.
        val outsideView = openWebPage(phone, "http://fitapp.example/privacy")
        assertEquals("http://fitapp.example/privacy", shadowOf(outsideView).lastLoadedUrl)
        assertFalse(shadowOf(outsideView).lastAdditionalHttpHeaders?.containsKey("Authorization") ?: false)
        val ownPage = ApiConfig.getBaseUrl() + "coins"
        val webView = openWebPage(phone, ownPage)
        assertEquals(ownPage, shadowOf(webView).lastLoadedUrl)
        assertEquals("Bearer ${phone.token}", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])

        // Bridge: a call to the page waits for the page to load, and the page's reply reaches the caller.
        val client = shadowOf(webView).webViewClient
        val replies = mutableListOf<String>()
        webView.callHandler("getUserName", "{}") { replies += it }
        client.onPageFinished(webView, ownPage)
        val callbackId = Regex("JAVA_CB_\\d+_\\d+").find(shadowOf(webView).lastEvaluatedJavascript)!!.value
        fun pageSends(json: String) = client.shouldOverrideUrlLoading(webView, "yy://return/" + URLEncoder.encode(json, "UTF-8"))
        assertTrue(pageSends("[{\"responseId\":\"$callbackId\",\"responseData\":\"Ada\"}]"))
        assertEquals(listOf("Ada"), replies)

        // The page asks which bridge calls the app has and gets the answer back.
        webView.setJsCallback(JsNativeEmptyImpl())
        pageSends("[{\"handlerName\":\"checkJsApi\",\"data\":\"{\\\"jsApi\\\":[\\\"setTitle\\\",\\\"fly\\\"]}\",\"callbackId\":\"cb_1\"}]")
        val answer = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(answer, answer.contains("cb_1") && answer.contains("\\\\\\\"setTitle\\\\\\\":true") && answer.contains("\\\\\\\"fly\\\\\\\":false"))
    }
}
