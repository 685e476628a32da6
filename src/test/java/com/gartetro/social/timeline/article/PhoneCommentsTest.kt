/*
 * Opens the comments screen for one editor-feed entry by deep link and checks its empty state. It
 * then sends two comments through the input and the send button. The entry id comes from reading
 * the editor feed's JSON straight from the backend and matching the entry's text. After both sends
 * the empty view is hidden, and the later comment is listed above the earlier one.
 */
package com.gartetro.social.timeline.article

import android.view.View
import android.widget.EditText
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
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

/** P69: the comments page lists an entry's comments, newest first, and adds one sent from its input. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneCommentsTest {

    @Test
    fun commentsListAndSend() = PhoneHost(signedIn = true).use { phone ->
        val id = JsonParser.parseString(URL(phone.backend.url() + "social/v1/feed/editor").readText()).asJsonObject["data"].asJsonObject["entries"]
            .asJsonArray.map { it.asJsonObject }.first { it["text"].asString == "Core day: who is in?" }["id"].asString
        // The router only fires the intent; the host then takes that started intent and brings the
        // activity up.
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://comments?entry_id=$id")
        val page = phone.open<androidx.fragment.app.FragmentActivity>(phone.nextStarted()!!)
        val list = page.findViewById<View>(R.id.recyclerView)
        // Collects every text under the list on each call, so it always reflects the latest
        // binding.
        fun shown(): List<String> = AppHost.texts(list)
        // No comments yet: the empty view.
        assertTrue(AppHost.idleUntil { page.findViewById<View>(R.id.emptyView).isShown })

        for (text in listOf("First!", "Second")) {
            page.findViewById<EditText>(R.id.input).setText(text)
            page.findViewById<View>(R.id.sendImage).performClick()
            // Each send waits for its own text to show before the next one, so the two requests
            // never overlap.
            assertTrue(AppHost.idleUntil { text in shown() })
        }
        assertEquals(View.GONE, page.findViewById<View>(R.id.emptyView).visibility)
        val texts = shown()
        // Both texts were already seen in the loop, so neither index is -1; a smaller index for
        // the later comment means newest first.
        assertTrue(texts.indexOf("Second") < texts.indexOf("First!"))
    }
}
