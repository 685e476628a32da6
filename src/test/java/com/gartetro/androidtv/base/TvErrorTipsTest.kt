/*
 * Covers the error tips screen. `ErrorTipsActivity.start` builds an intent from a title and a
 * text, and the test builds the screen from that recorded intent. The screen's button then starts
 * the guide for getting the phone app, which is built from its own intent.
 */
package com.gartetro.androidtv.base

import android.widget.TextView
import com.gartetro.androidtv.base.setting.ErrorTipsActivity
import com.gartetro.androidtv.base.setting.GuideDownloadAppActivity
import com.gartetro.host.TvHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** T10: the error tip shows its title and text; its button opens the guide to get the phone app. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvErrorTipsTest {
    /**
     * A fresh host per test, closed after it.
     */
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun tipShowsItsTextAndOpensTheGuide() {
        val app = RuntimeEnvironment.getApplication()
        ErrorTipsActivity.start(app, "Join premium", "Join on your phone")
        // Robolectric only records the start, so the intent is taken back and used to build the
        // screen.
        val intent = shadowOf(app).nextStartedActivity
        val tips = Robolectric.buildActivity(ErrorTipsActivity::class.java, intent).setup().get()
        assertEquals("Join premium", tips.findViewById<TextView>(R.id.textErrorTipsTitle).text.toString())
        assertEquals("Join on your phone", tips.findViewById<TextView>(R.id.textErrorTipsDesc).text.toString())

        // The download button starts the guide page.
        tips.findViewById<android.view.View>(R.id.btnDownloadKeep).performClick()
        val guide = shadowOf(app).nextStartedActivity
        assertEquals(GuideDownloadAppActivity::class.java.name, guide.component!!.className)
        // Building the guide from the recorded intent checks that it sets up with the extras it
        // was given.
        Robolectric.buildActivity(GuideDownloadAppActivity::class.java, guide).setup()
    }
}
