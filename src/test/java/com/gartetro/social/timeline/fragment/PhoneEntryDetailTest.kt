package com.gartetro.social.timeline.fragment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import com.gartetro.social.timeline.mvp.view.TimelineActionView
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

/** P68: keepintl://entry/<id> shows the entry and its comments; the action row counts a sent comment once; a like and a comment are there again on the next opening; further comment pages load on scrolling. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneEntryDetailTest {

    @Test
    fun detailLikeAndCommentPersist() = PhoneHost(signedIn = true).use { phone ->
        val id = JsonParser.parseString(URL(phone.backend.url() + "social/v1/feed/editor").readText()).asJsonObject["data"].asJsonObject["entries"]
            .asJsonArray.map { it.asJsonObject }.first { it["text"].asString == "Core day: who is in?" }["id"].asString
        fun open(): FragmentActivity {
            SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://entry/$id")
            return phone.open(phone.nextStarted()!!)
        }
        var page = open()
        fun list() = page.findViewById<PullRecyclerView>(R.id.recyclerView).recyclerView
        fun shown() = AppHost.texts(page.findViewById<View>(R.id.recyclerView))
        fun row() = (0 until list().childCount).map { list().getChildAt(it) }.filterIsInstance<TimelineActionView>().first()
        fun likes() = row().likesButton!!
        assertTrue(AppHost.idleUntil { "Core day: who is in?" in shown() })
        assertEquals("0", likes().text.toString())

        likes().performClick()
        assertTrue(AppHost.idleUntil { likes().text.toString() == "1" })
        page.findViewById<EditText>(R.id.input).setText("Count me in")
        page.findViewById<View>(R.id.sendImage).performClick()
        assertTrue(AppHost.idleUntil { "Comments (1)" in shown() })
        // The action row counts the sent comment once (the page's own count, not also the feed sync's).
        assertEquals("1", row().commentsButton!!.text.toString())
        assertTrue(AppHost.idleUntil { list().scrollToPosition(list().adapter!!.itemCount - 1); "Count me in" in shown() })

        // Opened again, the entry comes from the stand-in with the like and the comment.
        page.finish()
        page = open()
        assertTrue(AppHost.idleUntil { "Comments (1)" in shown() })
        assertEquals("1", likes().text.toString())
        assertTrue(AppHost.idleUntil { list().scrollToPosition(list().adapter!!.itemCount - 1); "Count me in" in shown() })

        // With three pages of comments, scrolling down loads each further page until the first comment.
        repeat(24) { phone.post("social/v1/entries/$id/comments", "{\"text\":\"More $it\"}") }
        page.finish()
        page = open()
        assertTrue(AppHost.idleUntil { "Comments (25)" in shown() })
        assertTrue(AppHost.idleUntil { list().scrollBy(0, 2000); "Count me in" in shown() })
    }
}
