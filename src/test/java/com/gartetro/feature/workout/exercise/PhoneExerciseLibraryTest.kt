package com.gartetro.feature.workout.exercise

import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
import com.gartetro.keep.featurebase.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P26: the workouts tab's entry opens the exercise library, which lists the training points; a point opens its exercise group. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneExerciseLibraryTest {

    @Test
    fun libraryThenGroup() = PhoneHost(signedIn = true).use { phone ->
        // The workouts tab's exercise library entry opens the library.
        val main = phone.openTab(3)
        assertTrue(AppHost.idleUntil { AppHost.tap(main.window.decorView, "Exercise library") })
        // nextStarted takes the intent the tap just queued; the !! fails the test here if the tap
        // started nothing.
        val library = phone.open<ExerciseLibraryActivity>(phone.nextStarted()!!)
        val points = library.findViewById<PullRecyclerView>(R.id.exerciseListView).recyclerView
        // The test waits for exactly four rows before comparing them, so the order check never
        // runs against a half-loaded list.
        assertTrue(AppHost.idleUntil { AppHost.texts(points).size == 4 })
        assertEquals(listOf("Legs", "Core", "Upper body", "Cardio"), AppHost.texts(points))

        assertTrue(AppHost.tap(points, "Core"))
        val group = phone.open<ExerciseGroupActivity>(phone.nextStarted()!!)
        val exercises = group.findViewById<PullRecyclerView>(R.id.exerciseListView).recyclerView
        assertTrue(AppHost.idleUntil { AppHost.texts(exercises).size == 3 })
        // An exercise row's text holds more than the name, so only the part before the first line
        // break is compared.
        assertEquals(listOf("Plank", "Crunches", "Mountain climbers"), AppHost.texts(exercises).map { it.substringBefore("\n") })
        assertTrue("Core" in AppHost.texts(group.findViewById(R.id.listTitleBar)))
    }
}
