/*
 * Opens the strength collection through its schema, waits for the backend rows, and checks the
 * title, the description as the first row text, and the order of the workout names.
 */
package com.gartetro.keep.workouts.activity

import androidx.recyclerview.widget.RecyclerView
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

/** P22: a collection's schema opens its page with the description and the workouts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneHashtagTest {

    @Test
    fun collectionPageShowsItsWorkouts() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://training/hashtag/strength")
        val page = phone.open<HashtagDetailActivity>(phone.nextStarted()!!)
        val rows = page.findViewById<RecyclerView>(R.id.recyclerHashtagDetail)
        // The rows load from the backend, so all reads below wait until "Core Basics" is shown.
        assertTrue(AppHost.idleUntil { "Core Basics" in AppHost.texts(rows) })
        assertEquals("Strength", AppHost.texts(page.findViewById(R.id.textHashtagTitle)).single())
        val shown = AppHost.texts(rows)
        assertEquals("Build muscle with bodyweight moves.", shown.first())
        // Names are picked by containing "Body" or being exactly "Core Basics". Texts holding "·"
        // are dropped so that only plain name texts remain, in row order.
        assertEquals(listOf("Lower Body Burn", "Upper Body Strength", "Core Basics"), shown.filter { it.contains("Body") || it == "Core Basics" }.filter { !it.contains("·") })
    }
}
