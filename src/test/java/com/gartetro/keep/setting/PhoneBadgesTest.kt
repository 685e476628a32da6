package com.gartetro.keep.setting

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.main.MeFragment
import com.gartetro.keep.setting.activity.BadgesDetailActivity
import com.gartetro.keep.setting.activity.BadgesWallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P50: "Trophies" on the me tab opens the badges wall from the backend; a badge opens its detail. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneBadgesTest {

    @Test
    fun trophiesShowBadgesAndDetail() = PhoneHost(signedIn = true).use { phone ->
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        activity.findViewById<android.view.View>(R.id.itemTrophies).performClick()
        val wall = phone.open<BadgesWallActivity>(phone.nextStarted()!!)

        // A new account has none of the 7 badges.
        assertTrue(AppHost.idleUntil { wall.findViewById<TextView>(R.id.textBadgesCount).text.toString() == "0 of 7 badges" })
        val list = wall.findViewById<RecyclerView>(R.id.recyclerViewBadges)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(7, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val detail = phone.open<BadgesDetailActivity>(phone.nextStarted()!!)
        assertEquals("1 workouts", detail.findViewById<TextView>(R.id.textBadgeDetailName).text.toString())
        assertEquals("Not achieved yet", detail.findViewById<TextView>(R.id.textBadgeDetailDate).text.toString())
    }
}
