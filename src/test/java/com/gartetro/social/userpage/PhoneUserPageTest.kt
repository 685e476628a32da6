/*
 * Signs up a second user on the host's backend, posts one entry as that user, then opens that
 * user's page by deep link. The post goes over a plain `HttpURLConnection` carrying a bearer
 * token. The page must show the posted text, the full name, a post count of one and no followers.
 */
package com.gartetro.social.userpage

import android.app.Activity
import android.widget.TextView
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.HttpURLConnection
import java.net.URL

/** P73: a user's page shows their header (name, counts) above their posts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneUserPageTest {

    @Test
    fun headerAndPosts() = PhoneHost(signedIn = true).use { phone ->
        val token = phone.backend.signUp("Bo", "Bell", "m")
        // The user id is taken from the signup token and becomes the deep link's id parameter.
        val bo = Utils.getUserIdFromToken(token)!!
        val connection = URL(phone.backend.url() + "social/v1/entries").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Uses the new user's token rather than the phone's own sign-in, so the entry belongs to
        // the new user.
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"content\":\"Leg day done\"}".toByteArray()) }
        // Reading `responseCode` sends the request; 200 means the entry exists before the page
        // opens.
        assertEquals(200, connection.responseCode)

        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://user?id=$bo")
        val page = phone.open<Activity>(phone.nextStarted()!!)
        // The posts load asynchronously, so the whole window's texts are polled until the post
        // appears.
        assertTrue(AppHost.idleUntil { "Leg day done" in AppHost.texts(page.window.decorView) })
        assertEquals("Bo Bell", page.findViewById<TextView>(R.id.textName).text.toString())
        // Exactly one post: the one made above.
        assertEquals("1", page.findViewById<TextView>(R.id.textPosts).text.toString())
        // Nobody follows the new user, so the count stays at zero.
        assertEquals("0", page.findViewById<TextView>(R.id.textFollowers).text.toString())
    }
}
