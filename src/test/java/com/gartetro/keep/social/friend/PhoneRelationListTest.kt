/*
 * Adds followers directly over HTTP, then walks from a user page into its followers list and
 * checks the rows and the paging. The follow helper posts a follow for any token, so one user can
 * gain many followers without the UI. First the signed-in user and a third user follow, and only
 * the third user's row may carry a Follow button. Eight more followers make ten, and the list is
 * scrolled to its end twice. The test checks that the view model's next page came back empty and
 * that no follower shows twice.
 */
package com.gartetro.keep.social.friend

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.schema.SchemaRouter2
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

/** P77: a user page's follower count opens the followers list, with a follow button for others. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneRelationListTest {

    /**
     * Posts a follow as whoever owns token; any response other than 200 fails at once, before a UI
     * step depends on it.
     */
    private fun follow(phone: PhoneHost, token: String, userId: String) {
        val connection = URL(phone.backend.url() + "social/v1/friend/attention").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"userId\":\"$userId\"}".toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun followersList() = PhoneHost(signedIn = true).use { phone ->
        val bo = Utils.getUserIdFromToken(phone.backend.signUp("Bo", "Bell", "m"))!!
        follow(phone, phone.token!!, bo)
        follow(phone, phone.backend.signUp("Cy", "Cole", "m"), bo)

        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://user?id=$bo")
        val userPage = phone.open<Activity>(phone.nextStarted()!!)
        // The count loads asynchronously; 2 is the signed-in user plus the third user.
        assertTrue(AppHost.idleUntil { AppHost.texts(userPage.findViewById(com.gartetro.social.R.id.textFollowers)) == listOf("2") })
        userPage.findViewById<View>(com.gartetro.social.R.id.textFollowers).performClick()
        val page = phone.open<FragmentActivity>(phone.nextStarted()!!)
        val rows = {
            page.findViewById<View>(R.id.view_pager).let { pager -> AppHost.texts(pager) }
        }
        // Waits until both followers appear somewhere in the pager's texts.
        assertTrue(AppHost.idleUntil { "Cy Cole" in rows() && "Ada Lovelace" in rows() })
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val cy = (0 until list.childCount).map { list.getChildAt(it) }.first { "Cy Cole" in AppHost.texts(it) }
        // The other user's row holds their name and a Follow button, while the signed-in user's
        // own row, checked next, holds only the name.
        assertEquals(listOf("Cy Cole", "Follow"), AppHost.texts(cy))
        val me = (0 until list.childCount).map { list.getChildAt(it) }.first { "Ada Lovelace" in AppHost.texts(it) }
        assertEquals(listOf("Ada Lovelace"), AppHost.texts(me))

        // Scrolled to its end twice, a longer list whose next page is empty neither crashes nor repeats a follower
        repeat(8) { follow(phone, phone.backend.signUp("Fan", "$it", "m"), bo) }
        // Reopens the followers list so it loads the new total of ten, the first two plus the
        // eight just added.
        userPage.findViewById<View>(com.gartetro.social.R.id.textFollowers).performClick()
        val more = phone.open<FragmentActivity>(phone.nextStarted()!!).findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppHost.idleUntil { more.adapter!!.itemCount == 10 })
        // The view model is scoped to the list fragment's parent fragment, so this lookup returns
        // the same instance the list reads its pages from.
        val model = ViewModelProviders.of(FragmentManager.findFragment<Fragment>(more).requireParentFragment()).get(RelationViewModel::class.java)
        // Scrolling to the end asks for the next page; the wait ends when the view model's latest
        // followers page has an empty user list.
        more.scrollBy(0, 10_000)
        assertTrue(AppHost.idleUntil { model.getFollowersLiveData().value?.data?.data?.users?.isEmpty() == true })
        // Scrolling back slightly and to the end again reaches the end a second time, which must
        // neither crash nor add rows.
        more.scrollBy(0, -64)
        more.scrollBy(0, 10_000)
        AppHost.idleFor(500)
        // The first text of each laid-out row is its name; equal to its distinct list means no
        // name repeats among shown rows.
        val names = (0 until more.childCount).map { AppHost.texts(more.getChildAt(it)).first() }
        assertEquals(10, more.adapter!!.itemCount)
        assertEquals(names.distinct(), names)
    }
}
