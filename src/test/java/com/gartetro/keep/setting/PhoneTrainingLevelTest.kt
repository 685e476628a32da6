package com.gartetro.keep.setting

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.widget.MyHeaderUserProfileView
import com.gartetro.keep.main.MeFragment
import com.gartetro.keep.setting.activity.TrainingLevelActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P51: the level area of the me tab's header opens the training levels from the backend. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneTrainingLevelTest {

    @Test
    fun headerOpensTrainingLevels() = PhoneHost(signedIn = true).use { phone ->
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val me = MeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        me.setVisibleToUser(true)
        val header = activity.findViewById<MyHeaderUserProfileView>(R.id.user_profile)
        assertTrue(AppHost.idleUntil { header.name.text.toString() == "Ada Lovelace" })
        header.viewClickArea.performClick()

        val levels = phone.open<TrainingLevelActivity>(phone.nextStarted()!!)
        // No training yet: the first level, 60 minutes from the next.
        assertTrue(AppHost.idleUntil { levels.findViewById<TextView>(R.id.textCurrentLevelName).text.toString() == "Beginner trainer" })
        assertEquals("60 more minutes to reach Novice", levels.findViewById<TextView>(R.id.textNextLevelTips).text.toString())
        assertEquals(5, levels.findViewById<RecyclerView>(R.id.recyclerViewTrainingLevel).adapter!!.itemCount)
    }
}
