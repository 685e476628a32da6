/*
 * Posts one training log to the backend, opens the me tab and follows the trophies item to the
 * badges wall and then to two badge details. The wall's list is measured and laid out by hand so
 * that its view holders exist for clicks. The first badge is achieved through the logged workout
 * and shows its achievement day. The second badge is not achieved.
 */
package com.gartetro.keep.setting

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.setting.activity.BadgesDetailActivity
import com.gartetro.keep.setting.activity.BadgesWallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P50: "Trophies" on the me tab opens the badges wall from the backend; a badge opens its detail, with the day it was achieved. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneBadgesTest {

    @Test
    fun trophiesShowBadgesAndDetail() = PhoneHost(signedIn = true).use { phone ->
        // One workout trained on 2 March: the first of the 7 badges.
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"2024-03-02T08:00:00Z\",\"secondDuration\":360}")
        val main = phone.openTab(4)
        main.findViewById<android.view.View>(R.id.itemTrophies).performClick()
        val wall = phone.open<BadgesWallActivity>(phone.nextStarted()!!)

        // The count text changes only after the backend answers, so it is polled.
        assertTrue(AppHost.idleUntil { wall.findViewById<TextView>(R.id.textBadgesCount).text.toString() == "1 of 7 badges" })
        val list = wall.findViewById<RecyclerView>(R.id.recyclerViewBadges)
        // A 1080 by 4000 px layout gives the rows room, so at least positions 0 and 1 get view
        // holders to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        assertEquals(7, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = phone.open<BadgesDetailActivity>(phone.nextStarted()!!)
        assertEquals("1 workouts", detail.findViewById<TextView>(R.id.textBadgeDetailName).text.toString())
        assertEquals("Achieved on 2024-03-02", detail.findViewById<TextView>(R.id.textBadgeDetailDate).text.toString())

        // The wall's list is still laid out after the first detail opens, so it is clicked again
        // for the second badge.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = phone.open<BadgesDetailActivity>(phone.nextStarted()!!)
        assertEquals("Not achieved yet", next.findViewById<TextView>(R.id.textBadgeDetailDate).text.toString())
    }
}
