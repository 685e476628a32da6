package com.gartetro.feature.workout.action.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.feature.workout.R
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.schema.SchemaRouter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P27: the workouts tab's challenges row shows a card per stand-in challenge (one per catalogue exercise); a card
 * opens the challenge's detail: its name, no best record yet, the insight line, Start. A link to
 * keepintl://actions/list lists the challenges with their finisher counts.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class, qualifiers = "w411dp-h2400dp")
class PhoneActionListTest {

    @Test
    fun challengesListAndDetail() = PhoneHost(signedIn = true).use { phone ->
        val main = phone.openTab(3)
        assertTrue(AppHost.idleUntil { AppHost.tap(main.window.decorView, "Jumping jacks") })
        val detail = phone.open<ActionDetailActivity>(phone.nextStarted()!!)
        val content = detail.findViewById<View>(android.R.id.content)
        assertTrue(AppHost.idleUntil { "No record at present" in AppHost.texts(content) })
        val shown = AppHost.texts(content)
        assertTrue(shown.containsAll(listOf("Jumping jacks", "You beat 0% of users")))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.btnActionDetailStart).visibility)

        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://actions/list")
        val list = phone.open<ActionListActivity>(phone.nextStarted()!!)
        val recycler = list.findViewById<RecyclerView>(R.id.recycleViewActionList)
        assertTrue(AppHost.idleUntil { "Jumping jacks" in AppHost.texts(recycler) })
        val texts = AppHost.texts(recycler)
        assertTrue(texts.containsAll(listOf("Jumping jacks", "Squats")))
        assertEquals("0 completed", texts[texts.indexOf("Jumping jacks") + 1])
    }
}
