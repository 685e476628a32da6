package com.gartetro.keep.data.preference

import com.calnozo.storage.prefs.UserPrefs
import com.gartetro.androidtv.base.utils.UpdateUtils
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.settings.LoginType
import com.gartetro.keep.data.preference.store.MultiUserPreference
import com.gartetro.keep.intl.analytics.data.EventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Stored preferences: staged edits, the login type's stored form, the version upgrade step and the stored JSON readers. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PreferenceRulesTest {

    @Test
    fun storedValuesUpgradeAndJson() {
        val app = RuntimeEnvironment.getApplication()
        // An edit is staged until save; another instance reads only what was saved.
        val prefs = UserPrefs().setFirstName("Ada").setCurrentLoginType(LoginType.GOOGLE)
        assertEquals("", UserPrefs().getFirstName(""))
        assertNull(UserPrefs().currentLoginType)
        prefs.save()
        assertEquals("Ada", UserPrefs().getFirstName(""))
        assertEquals(LoginType.GOOGLE, UserPrefs().currentLoginType)

        // A newer installed version clears the upgrade flag once, then stores that version.
        PreferenceHub.systemDataProvider.apply { lastVersion = 0; isUpgradeFlag = true }.save()
        UpdateUtils.checkUpdate(app)
        assertFalse(PreferenceHub.systemDataProvider.isUpgradeFlag)
        assertEquals(1, PreferenceHub.systemDataProvider.lastVersion)
        PreferenceHub.systemDataProvider.apply { isUpgradeFlag = true }.save()
        UpdateUtils.checkUpdate(app)
        assertTrue(PreferenceHub.systemDataProvider.isUpgradeFlag)

        // Unreadable stored JSON leaves nothing; a queued event without its time keeps the rest.
        app.getSharedPreferences("multi_user_data", 0).edit().putString("key_user_list", "{broken").commit()
        assertNull(MultiUserPreference(app).multiUserData)
        assertNull(EventData.fromJson("{broken"))
        assertEquals(5L, EventData.fromJson("""{"event":"start","time":5}""")!!.time)
        assertEquals(0L, EventData.fromJson("""{"event":"start"}""")!!.time)
    }
}
