/*
 * Reaches the publisher from the debug screen's post entry, posts a text padded with spaces, and
 * waits for the page to close. It then reads the user's entries straight from the backend over
 * HTTP. The newest entry must hold the text without its outer spaces.
 */
package com.gartetro.social.post

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.debug.DebugActivity
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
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

/** P71: the social service's share opens the publisher; a posted text becomes the user's newest entry and the page closes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhonePostEntryTest {

    @Test
    fun postEntry() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://debug")
        val debug = phone.open<DebugActivity>(phone.nextStarted()!!)
        // The entry id comes from the feature base R, not from the social R imported here.
        debug.findViewById<View>(com.gartetro.keep.featurebase.R.id.entryPost).performClick()
        val page = phone.open<FragmentActivity>(phone.nextStarted()!!)
        // The spaces on both ends let the check show that the text is trimmed before posting.
        page.findViewById<EditText>(R.id.editContent).setText("  Ten push-ups before breakfast  ")
        page.findViewById<View>(R.id.btnPost).performClick()
        assertTrue(AppHost.idleUntil { page.isFinishing })

        // The user id comes from the signed-in token and selects the backend's entries path.
        val userId = phone.token!!.let { com.gartetro.androidtv.base.utils.Utils.getUserIdFromToken(it)!! }
        // The response's data.entries array is read, and its first element must be the posted
        // text.
        val entries = JsonParser.parseString(URL(phone.backend.url() + "social/v2/user/$userId/entries").readText())
            .asJsonObject["data"].asJsonObject["entries"].asJsonArray
        assertEquals("Ten push-ups before breakfast", entries.first().asJsonObject["text"].asString)
    }
}
