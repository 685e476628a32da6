/*
 * Checks that picking a language in the TV language picker takes full effect. A cached home page
 * is seeded first, then the picker activity is built and given time to settle. The German action
 * is clicked directly on the current guided step. The checks read back the stored language tag,
 * the locale in use, the emptied cache entry and the action of the next started activity.
 */
package com.gartetro.androidtv.base

import androidx.leanback.app.GuidedStepSupportFragment
import com.gartetro.androidtv.base.setting.LanguageActivity
import com.gartetro.host.AppHost
import com.gartetro.host.TvHost
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.domain.utils.LanguageUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** T11: choosing a language stores it, empties the cached pages and reopens the main screen. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TvLanguageTest {
    private val tv = TvHost()

    @After
    fun close() = tv.close()

    @Test
    fun choosingALanguageStoresItAndRestartsMain() {
        // Seeded with a value so that the empty result read at the end can only come from the
        // language choice.
        PreferenceHub.cacheProvider.primaryCache().put("home", "{}")
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        AppHost.idleFor(100)
        val step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.supportFragmentManager)
        // The action is found by its shown title, so first() throws if no action carries that
        // label.
        val german = step.actions.first { it.title == "Deutsche" }
        step.onGuidedActionClicked(german)

        assertEquals("de-DE", PreferenceHub.notDeleteWhenLogoutDataProvider.userLanguage)
        assertEquals("de", LanguageUtil.currentLocale.language)
        assertEquals("", PreferenceHub.cacheProvider.primaryCache().get("home"))
        assertEquals("com.gartetro.tv.trainer.intl.MainActivity", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
    }
}
