/*
 * Checks RelationViewModel.toggleFollow against the host's backend for four starting follow
 * states. Each pair gives the attention value passed in and the value expected back. The new
 * user's fan count must equal the low bit of that value, so 1 gives one fan and 2 gives none. The
 * steps reuse one user, so each starts from the server state the previous one left.
 */
package com.gartetro.keep.social.friend

import com.gartetro.androidtv.base.utils.Utils
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.model.social.RelationUser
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

/** Follow state transitions: not followed (0, or 2 when followed back) follows, followed (1, 3) unfollows. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class FollowStateTest {

    @Test
    fun toggleFollowTransitions() = PhoneHost(signedIn = true).use { phone ->
        RuntimeEnvironment.getApplication()
        val bo = Utils.getUserIdFromToken(phone.backend.signUp("Bo", "Bell", "m"))!!
        fun fans() = JsonParser.parseString(URL(phone.backend.url() + "social/v1/user/$bo/head").readText()).asJsonObject["data"].asJsonObject["fans"].asInt
        val viewModel = RelationViewModel()
        for ((from, to) in listOf(0 to 1, 1 to 0, 2 to 3, 3 to 2)) {
            val result = viewModel.toggleFollow(RelationUser(bo, bo, from), "test")
            // An empty observer keeps the LiveData active while its value is polled.
            result.observeForever { }
            assertTrue(AppHost.idleUntil { result.value != null })
            assertEquals(to, result.value!!.attention)
            assertEquals(to and 1, fans())
        }
    }
}
