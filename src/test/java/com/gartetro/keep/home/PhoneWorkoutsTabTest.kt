package com.gartetro.keep.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.CustomTitleBarItem
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.featurebase.R
import com.gartetro.keep.home.fragment.WorkoutsFragment
import com.gartetro.keep.workouts.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P20: the workouts tab lists the sections the backend serves. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneWorkoutsTabTest {

    @Test
    fun workoutsTabShowsTheBackendSections() = PhoneHost(signedIn = true).use { phone ->
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val fragment = WorkoutsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<PullRecyclerView>(R.id.recycleViewWorkouts).recyclerView
        // The training app's two shortcuts, the exercise library's entry, the top hashtag's course row with its
        // workouts, then the other hashtags under the data's section name.
        assertTrue(AppHost.idleUntil { AppHost.texts(list).isNotEmpty() })
        val shown = AppHost.texts(list).filter { it != "›" }
        assertEquals(listOf("My favorites", "Explore all workouts", "Exercise library", "Quick Workouts", "Morning Wake-up", "Evening Stretch"), shown.take(6))
        assertTrue(shown.toString(), shown.containsAll(listOf("Explore by goal", "Strength", "Cardio")))
        assertTrue(fragment.requireView().findViewById<View>(R.id.loadingView).visibility == View.GONE)
        // The title bar's search button opens the search screen.
        fragment.requireView().findViewById<CustomTitleBarItem>(R.id.titleBarWorkouts).rightIcon.performClick()
        assertEquals(SearchActivity::class.java.name, phone.nextStarted()!!.component!!.className)
    }
}
