/*
 * Opens the find-friends page through its schema and works on a newly signed-up user's row. That
 * row's button is looked up again on every read, since RecyclerView may rebind rows. A follow
 * click must turn the label to Following and raise that user's backend fan count to one. A second
 * click opens a confirmation dialog whose main action unfollows, bringing back Follow and zero
 * fans.
 */
package com.gartetro.keep.social.invite

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** P74: on the find-friends page, following a user and unfollowing them (after a confirmation) change the relation and the button. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneFollowTest {

    @Test
    fun followThenUnfollow() = PhoneHost(signedIn = true).use { phone ->
        val bo = Utils.getUserIdFromToken(phone.backend.signUp("Bo", "Bell", "m"))!!
        fun fans() = JsonParser.parseString(URL(phone.backend.url() + "social/v1/user/$bo/head").readText()).asJsonObject["data"].asJsonObject["fans"].asInt
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://friends/add")
        val page = phone.open<FragmentActivity>(phone.nextStarted()!!)
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Returns null until the user's row is bound, so the waits below treat a missing row as
        // not ready.
        val button = {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Bo Bell" in AppHost.texts(it) }?.findViewById<View>(R.id.actionButton)
        }
        // An empty list stands for no row, keeping the label comparisons null-safe.
        val label = { button()?.let { AppHost.texts(it) }.orEmpty() }
        assertTrue(AppHost.idleUntil { label() == listOf("Follow") })

        button()!!.performClick()
        assertTrue(AppHost.idleUntil { label() == listOf("Following") })
        assertEquals(1, fans())

        button()!!.performClick()
        // Unfollowing is not immediate: the click only shows this dialog, and the relation changes
        // once its main action button is pressed.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.buttonMainAction).performClick()
        assertTrue(AppHost.idleUntil { label() == listOf("Follow") })
        assertEquals(0, fans())
    }
}
