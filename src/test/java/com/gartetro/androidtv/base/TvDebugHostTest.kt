package com.gartetro.androidtv.base

import androidx.leanback.app.GuidedStepSupportFragment
import com.gartetro.androidtv.base.setting.DebugActivity
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.http.ApiHostProvider
import com.gartetro.keep.data.preference.PreferenceHub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** T14: the debug screen offers the online and pre-release API hosts and saves the chosen one for the next start. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvDebugHostTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun choosingAHostSavesIt() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        AppHost.idleFor(100)
        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.supportFragmentManager)
        val pre = step.actions.first { it.title == ApiHostProvider.getApiHost(true) }
        step.onGuidedActionClicked(pre)
        // The screen then exits the process after 500 ms so that the next start takes the host;
        // the test stops before that.
        assertEquals(ApiHostProvider.getApiHost(true), PreferenceHub.systemDataProvider.debugHost.apis!!.api)
    }
}
