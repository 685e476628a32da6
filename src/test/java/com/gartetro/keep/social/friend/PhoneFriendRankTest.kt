/*
 * Builds a ranking on the backend before the page opens. The signed-in user follows one new user,
 * and training logs are posted for today: 600 seconds for the signed-in user, 1800 for the
 * followed user and 3600 for a user nobody follows. The friends page opens through SchemaRouter
 * with the token and is switched to this week. Its ranked texts are read from whichever pager
 * child contains 30 min.
 */
package com.gartetro.keep.social.friend

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.LocalDate

/** P75: the friends ranking (from the Me tab) lists the user and the people they follow by this week's training time. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneFriendRankTest {


    @Test
    fun thisWeeksRanking() = PhoneHost(signedIn = true).use { phone ->
        val bo = phone.backend.signUp("Bo", "Bell", "m")
        val stranger = phone.backend.signUp("Cy", "Cole", "m")
        phone.post("social/v1/friend/attention", "{\"userId\":\"${Utils.getUserIdFromToken(bo)}\"}")
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${LocalDate.now()}T08:00:00Z\",\"secondDuration\":600}")
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${LocalDate.now()}T09:00:00Z\",\"secondDuration\":1800}", bo)
        phone.post("pd/v1/traininglog", "{\"workoutId\":\"core-basics\",\"doneDate\":\"${LocalDate.now()}T09:00:00Z\",\"secondDuration\":3600}", stranger)

        SchemaRouter.openFriends(RuntimeEnvironment.getApplication(), phone.token!!)
        val page = phone.open<FragmentActivity>(phone.nextStarted()!!)
        // The page opens on last week; the title bar switches to this week.
        page.findViewById<View>(R.id.labelOne).performClick()
        val pager = page.findViewById<ViewGroup>(R.id.view_pager)
        // Collects each pager page's texts and picks the one containing 30 min, the followed
        // user's 1800 seconds, which only this week's page holds.
        val thisWeek = { (0 until pager.childCount).map { AppHost.texts(pager.getChildAt(it)) }.firstOrNull { "30 min" in it } }
        assertTrue(AppHost.idleUntil { thisWeek() != null })
        // Drops any texts before the first rank number so the list starts at rank 1.
        val texts = thisWeek()!!.dropWhile { it != "1" }
        // Order follows training time: 1800 s shows as 30 min and ranks first, 600 s as 10 min
        // ranks second.
        assertEquals(listOf("1", "Bo Bell", "30 min", "2", "Ada Lovelace", "10 min"), texts.take(6))
        // The unfollowed user logged the most time, 3600 s, yet must not be listed at all.
        assertTrue("Cy Cole" !in texts)
    }
}
