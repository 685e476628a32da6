/*
 * Signs up a second user, opens the friend-add schema with that user's id, waits for the page to
 * show their full name and accepts. That user's head data from the backend must then show one fan
 * and one follower, meaning the follow exists in both directions.
 */
package com.gartetro.keep.social.friend

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URL

/** P76: an invite link shows the inviter; accepting makes the two users follow each other. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneFriendInviteTest {

    @Test
    fun acceptInvite() = PhoneHost(signedIn = true).use { phone ->
        val inviter = Utils.getUserIdFromToken(phone.backend.signUp("Bo", "Bell", "m"))!!
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://friend/add/$inviter")
        val page = phone.open<FragmentActivity>(phone.nextStarted()!!)
        // The inviter's name comes from the backend, so the test waits for it before accepting.
        assertTrue(AppHost.idleUntil { page.findViewById<TextView>(R.id.content).text == "Bo Bell" })

        page.findViewById<View>(R.id.acceptButton).performClick()
        // The page finishing itself is used as the sign that the accept request has returned,
        // before the backend is queried.
        assertTrue(AppHost.idleUntil { page.isFinishing })
        val header = JsonParser.parseString(URL(phone.backend.url() + "social/v1/user/$inviter/head").readText()).asJsonObject["data"].asJsonObject
        assertEquals(1, header["fans"].asInt)
        assertEquals(1, header["followers"].asInt)
    }
}
