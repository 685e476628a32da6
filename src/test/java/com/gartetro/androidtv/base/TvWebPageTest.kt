/*
 * Checks which address each legal setting opens. A settings item with a given order is clicked
 * through the main listener, and the started intent is used to build the web view activity. The
 * URL last loaded into that activity's web view is then read back.
 */
package com.gartetro.androidtv.base

import android.webkit.WebView
import com.gartetro.androidtv.base.listener.MainItemViewClickListener
import com.gartetro.androidtv.base.model.SettingsModel
import com.gartetro.androidtv.base.setting.WebViewActivity
import com.gartetro.host.TvHost
import com.gartetro.tv.trainer.intl.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** T12: the terms and privacy settings open their pages in the web view. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvWebPageTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    /**
     * Builds a fresh main activity on every call, so the two checks do not share one screen.
     */
    private fun openedUrl(order: Int): String? {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val setting = SettingsModel().apply { this.order = order }
        MainItemViewClickListener().onItemClicked(androidx.leanback.widget.Presenter.ViewHolder(android.view.View(main)), setting, null, null)
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Null if the web view has loaded nothing.
        return shadowOf(page.findViewById<WebView>(R.id.webViewLayout)).lastLoadedUrl
    }

    @Test
    fun legalSettingsOpenTheirPages() {
        // Order 1 opens the terms page and order 2 opens the privacy page.
        assertEquals("http://fitapp.example/terms_of_use", openedUrl(1))
        assertEquals("http://fitapp.example/privacy", openedUrl(2))
    }
}
