/*
 * Opens the main screen on its timeline tab by schema and goes down three fragment managers (main
 * tabs, timeline host, community) to reach the grid. The first card is liked and then tapped. The
 * detail feed must start at that entry with a like count of 1 and list the older entry by "Mia
 * Yogi" after it.
 */
package com.gartetro.social.community.list

import android.view.View
import android.widget.TextView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.main.MainTabsFragment
import com.gartetro.keep.main.activity.MainActivity
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.schema.SchemaRouter2
import com.gartetro.social.R
import com.gartetro.social.community.detail.CommunityDetailActivity
import com.gartetro.social.timeline.fragment.TimelineTabHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P67: the feed's first tab is the community grid; a like shows on the card, a tap opens the entry's detail feed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneCommunityTest {

    @Test
    fun communityGridLikeAndDetail() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://main/timeline")
        val main = phone.open<MainActivity>(phone.nextStarted()!!)
        // Half a second lets the nested fragments attach, and each single() fails if a level has
        // none or more than one.
        AppHost.idleFor(500)
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<MainTabsFragment>().single()
        val feed = tabs.childFragmentManager.fragments.filterIsInstance<TimelineTabHostFragment>().single()
        val community = feed.childFragmentManager.fragments.filterIsInstance<CommunityFragment>().single()
        // PullRecyclerView wraps the RecyclerView whose first child is the top card.
        val grid = community.requireView().findViewById<PullRecyclerView>(R.id.communityRecyclerView)
        assertTrue(AppHost.idleUntil { "Core day: who is in?" in AppHost.texts(grid) })
        // Newest first: the coach's question leads the grid.
        val recycler = grid.recyclerView
        // card() reads child 0 again on every call, so it still returns the top card after the
        // like redraws it.
        fun card() = recycler.getChildAt(0)
        assertEquals("Core day: who is in?", card().findViewById<TextView>(R.id.contentText).text.toString())
        val likes = { card().findViewById<TextView>(R.id.likeCount) }
        assertEquals("0", likes().text.toString())
        likes().performClick()
        // The like goes through the backend, so the test waits for the count to change from 0 to
        // 1.
        assertTrue(AppHost.idleUntil { likes().text.toString() == "1" })

        card().performClick()
        val detail = phone.open<CommunityDetailActivity>(phone.nextStarted()!!)
        val list = detail.findViewById<View>(R.id.contentFrame)
        assertTrue(AppHost.idleUntil { "Core day: who is in?" in AppHost.texts(list) })
        // The detail feed starts at the tapped entry, with its like, and goes on with the older ones.
        val texts = AppHost.texts(list)
        // The text right after the entry's content is taken as its like count, which must now be
        // 1.
        assertEquals("1", texts[texts.indexOf("Core day: who is in?") + 1])
        // The index order of the collected texts shows that the tapped entry comes before "Mia
        // Yogi".
        assertTrue(texts.indexOf("Core day: who is in?") < texts.indexOf("Mia Yogi"))
    }
}
