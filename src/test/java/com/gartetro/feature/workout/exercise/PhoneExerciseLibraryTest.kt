package com.gartetro.feature.workout.exercise

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.commonui.widget.pullrecyclerview.PullRecyclerView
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

/** P26: the exercise library lists the training points; a point opens its exercise group. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneExerciseLibraryTest {

    @Test
    fun libraryThenGroup() = PhoneHost(signedIn = true).use { phone ->
        SchemaRouter2.openSchema(RuntimeEnvironment.getApplication(), "keepintl://exercise/list")
        val library = phone.open<ExerciseLibraryActivity>(phone.nextStarted()!!)
        val points = library.findViewById<PullRecyclerView>(R.id.exerciseListView).recyclerView
        assertTrue(AppHost.idleUntil { AppHost.texts(points).size == 4 })
        assertEquals(listOf("Legs", "Core", "Upper body", "Cardio"), AppHost.texts(points))

        rowWith(points, "Core").performClick()
        val group = phone.open<ExerciseGroupActivity>(phone.nextStarted()!!)
        val exercises = group.findViewById<PullRecyclerView>(R.id.exerciseListView).recyclerView
        assertTrue(AppHost.idleUntil { AppHost.texts(exercises).size == 3 })
        assertEquals(listOf("Plank", "Crunches", "Mountain climbers"), AppHost.texts(exercises).map { it.substringBefore("\n") })
        assertTrue("Core" in AppHost.texts(group.findViewById(R.id.listTitleBar)))
    }

    private fun rowWith(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppHost.texts(it) }
}
