/*
 * Drives the random clap dialog on a signed-in phone host. It fetches random users from the social
 * service, shows them in the dialog, and checks which slot is ticked once the animation ends.
 * Sending goes through the listener: it posts the dialog's collected users, and the test then
 * reads the like back through the entry endpoint. A second dialog over the same users checks that
 * "Maybe not" closes it even though it has no listener set.
 */
package com.gartetro.social.randomClap

import android.view.View
import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.common.CommonResponse
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.social.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P78: the random clap dialog shows the random users the backend picks; after the clap animation the first is
 * checked, and "Send claps" claps for the checked user's entry at the backend. "Maybe not"
 * only closes it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneRandomClapTest {

    /**
     * Searches the entry's raw JSON text for that exact substring, so it only matches when the
     * backend writes the field with no whitespace around the colon.
     */
    private fun liked(phone: PhoneHost, entryId: String) = phone.get("social/v1/entries/$entryId").contains("\"liked\":true")

    @Test
    fun clapForRandomUsers() = PhoneHost(signedIn = true).use { phone ->
        val main = phone.open<MainActivity>(phone.startFromSplash())
        // One service instance serves both the test's direct call and the listener's post.
        val service = ApiClient.ApiProvider.getSocialService()
        // The backend's editors, each with their newest entry.
        val users = service.randomUsers.execute().body()!!.data.users
        // Compared as sets, so the backend's order is not asserted here; the slot check below ties
        // the slot order to this list's order.
        assertEquals(setOf("Keep Coach", "Mia Yogi"), users.map { it.user.name }.toSet())

        val dialog = RandomClapDialog(main)
        dialog.setRandomClickListener(object : RandomClickListener {
            override fun onClapSent() {
                // With only the first slot checked after the animation, the backend should record
                // a like for the first user's entry alone.
                service.postRandomLike(dialog.collectUsers(true)).enqueue(object : KeepCallback<CommonResponse>() {
                    // The result is ignored; the test instead polls the entry for its liked state.
                    override fun onSuccess(result: CommonResponse?) {}
                })
            }
        })
        dialog.showRandomUsers(users)
        assertTrue(dialog.isShowing)
        fun slot(id: Int) = dialog.findViewById<RandomPraiseAvatarItem>(id)
        fun checked(id: Int) = slot(id).findViewById<View>(R.id.randomPraiseCheck).visibility == View.VISIBLE
        // Slot one shows the first user's name and slot two the second's, in the list order the
        // service returned.
        assertEquals(users.map { it.user.name }, listOf(R.id.userOne, R.id.userTwo).map { slot(it).findViewById<TextView>(R.id.randomPraiseName).text.toString() })
        // The first slot gets checked only after the animation view is gone, so checking any
        // earlier would see no tick.
        assertTrue(AppHost.idleUntil { dialog.findViewById<View>(R.id.lottie).visibility == View.GONE })
        assertTrue(checked(R.id.userOne))
        assertFalse(checked(R.id.userTwo))
        // A tap on an empty slot checks nothing.
        slot(R.id.userThree).performClick()
        assertFalse(checked(R.id.userThree))

        dialog.findViewById<View>(R.id.sendClap).performClick()
        // Sending also closes the dialog.
        assertFalse(dialog.isShowing)
        // The post is enqueued, so the like lands asynchronously and has to be polled for.
        assertTrue(AppHost.idleUntil { liked(phone, users[0].entryId) })
        // The unchecked second user's entry stays unliked.
        assertFalse(liked(phone, users[1].entryId))

        val other = RandomClapDialog(main)
        other.showRandomUsers(users)
        // `other` has no click listener, so this only checks that the button closes the dialog.
        other.findViewById<View>(R.id.maybeNot).performClick()
        assertFalse(other.isShowing)
    }
}
