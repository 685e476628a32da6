package com.gartetro.social.timeline.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.main.MainTabsFragment
import com.gartetro.keep.main.activity.MainActivity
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

/** P66: the feed tab's editor picks list the stand-in's picks, newest first; a like raises the card's count, and so does a comment sent on the entry's detail page; a second tap on the timeline tab lists them again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneTimelineTest {

    @Test
    fun picksFeedAndLike() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://main/timeline")
        val main = phone.open<MainActivity>(phone.nextStarted()!!)
        AppHost.idleFor(500)
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
        assertEquals("timeline", tabs.tabItems[tabs.currentItem].tag)
        val feed = tabs.childFragmentManager.fragments.filterIsInstance<TimelineTabHostFragment>().single()
        feed.selectTab(2)
        AppHost.idleFor(300)
        val picks = feed.childFragmentManager.fragments.filterIsInstance<TimeLineFragment>()
            .single { it.requireArguments().getInt("timeline_type") == 2 }
        val list = picks.requireView().findViewById<View>(R.id.recyclerView)
        assertTrue(AppHost.idleUntil { "Core day: who is in?" in AppHost.texts(list) })
        // Newest first: the coach's post, then the yogi's.
        val texts = AppHost.texts(list)
        assertEquals("Keep Coach", texts[0])
        assertTrue(texts.indexOf("Core day: who is in?") < texts.indexOf("Mia Yogi"))

        // The first card is the newest pick; its like goes to the stand-in and the count shows it.
        val recycler = picks.getTimelineRecyclerView().recyclerView
        fun action() = (0 until recycler.childCount).map { recycler.getChildAt(it) }.filterIsInstance<TimelineActionView>().first()
        assertEquals("0", action().likesButton!!.text.toString())
        action().likesButton!!.performClick()
        assertTrue(AppHost.idleUntil { action().likesButton!!.text.toString() == "1" })
        val feedJson = JsonParser.parseString(URL(phone.backend.url() + "social/v1/feed/editor").readText()).asJsonObject["data"].asJsonObject
        val first = feedJson["entries"].asJsonArray.first().asJsonObject
        assertEquals("Core day: who is in?", first["text"].asString)
        assertEquals(1, first["likesCount"].asInt)

        // A comment sent on the entry's detail page raises the card's count by one.
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://entry/${first["id"].asString}")
        val detail = phone.open<FragmentActivity>(phone.nextStarted()!!)
        assertTrue(AppHost.idleUntil { "Core day: who is in?" in AppHost.texts(detail.findViewById(R.id.recyclerView)) })
        detail.findViewById<EditText>(R.id.input).setText("Count me in")
        detail.findViewById<View>(R.id.sendImage).performClick()
        assertTrue(AppHost.idleUntil { "Comments (1)" in AppHost.texts(detail.findViewById(R.id.recyclerView)) })
        detail.finish()
        assertEquals("1", action().commentsButton!!.text.toString())

        // A second tap on the selected timeline tab reloads the picks from their first page.
        val root = tabs.requireView() as ViewGroup
        val strip = (0 until root.childCount).map(root::getChildAt).single { it.id == R.id.tabs }
        val timelineTab = strip.findViewWithTag<View>(tabs.tabItems.indexOfFirst { it.tag == "timeline" })
        repeat(2) { timelineTab.performClick() }
        AppHost.idleFor(1000)
        assertTrue("Core day: who is in?" in AppHost.texts(list))
    }
}
