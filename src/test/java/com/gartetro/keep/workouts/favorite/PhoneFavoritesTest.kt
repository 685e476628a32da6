/*
 * Joins three workouts through the training service and quits one. It then checks that the
 * favourites screen lists exactly the two still joined, in the order they were joined.
 */
package com.gartetro.keep.workouts.favorite

import android.content.Intent
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.data.http.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P30: the favourites screen lists the workouts the user joined. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneFavoritesTest {

    @Test
    fun joinedWorkoutsAreListed() = PhoneHost(signedIn = true).use { phone ->
        val service = ApiClient.ApiProvider.getTrainingService()
        // execute() runs each call synchronously, so every join has reached the backend before the
        // quit.
        listOf("evening-stretch", "core-basics", "hiit-cardio-blast").forEach { assertTrue(service.joinTrainCollection(it).execute().isSuccessful) }
        // The quit must keep "HIIT Cardio Blast" off the screen, and the filter below keeps that
        // name so that its presence would fail the assert.
        service.quitTrainCollection("hiit-cardio-blast").execute()
        val favorites = phone.open<FavoritesActivity>(Intent(RuntimeEnvironment.getApplication(), FavoritesActivity::class.java))
        val content = favorites.findViewById<android.view.View>(android.R.id.content)
        // The list loads from the backend, so the test waits for a joined name before comparing.
        assertTrue(AppHost.idleUntil { "Core Basics" in AppHost.texts(content) })
        assertEquals(listOf("Evening Stretch", "Core Basics"), AppHost.texts(content).filter { it == "Evening Stretch" || it == "Core Basics" || it == "HIIT Cardio Blast" })
    }
}
