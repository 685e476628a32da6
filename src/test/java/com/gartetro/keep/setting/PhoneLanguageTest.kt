/*
 * Drives the language picker on a simulated signed-in phone. The settings schema opens a container
 * screen, the language row starts the picker, and each screen opens from the next intent taken off
 * the phone host's queue. The test lays out the picker list so its rows exist, clicks one and taps
 * the title bar's right text. It then checks both the stored language preference and the restart
 * intent the app queued next.
 */
package com.gartetro.keep.setting

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.activity.ContainerActivity
import com.gartetro.keep.activity.SplashActivity
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.data.preference.PreferenceHub
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.keep.setting.activity.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P49: settings → language; picking one and tapping Done stores it and restarts the app from the splash. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneLanguageTest {

    @Test
    fun pickedLanguageIsStoredAndAppRestarts() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://settings")
        // nextStarted returns the intent that openSchema queued; the double-bang throws right here
        // if routing started nothing.
        val settings = phone.open<ContainerActivity>(phone.nextStarted()!!)
        settings.findViewById<View>(R.id.itemSettingsLanguage).performClick()
        val language = phone.open<LanguageActivity>(phone.nextStarted()!!)

        val list = language.findViewById<RecyclerView>(R.id.list_view_language)
        // The list is measured and laid out by hand at 1080 by 4000 so that rows up to position 4
        // have view holders; findViewHolderForAdapterPosition returns null for a row that is not
        // bound.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Row 4 is Japanese (after system language, English and the two Chinese ones).
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val bar = language.findViewById<CustomTitleBarItem>(R.id.custom_bar_language)
        // Done sits at the bar's right end, clear of the back icon.
        assertTrue(bar.rightText.left > 0 && bar.rightText.right == bar.width)
        bar.rightText.performClick()

        // The picked row's language must reach the user language preference as the tag ja-JP, not
        // only change the selection on screen.
        assertEquals("ja-JP", PreferenceHub.notDeleteWhenLogoutDataProvider.userLanguage)
        val restart = phone.nextStarted()!!
        // The restart must target the splash screen and carry FLAG_ACTIVITY_CLEAR_TASK, tested as
        // a nonzero bitwise and, so the task holding settings and the picker is cleared rather
        // than kept under the splash.
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
