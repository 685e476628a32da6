/*
 * Opens the search screen and waits until the list shows all six workouts. It then searches "body"
 * and expects only the two names that contain it, in the list's order.
 */
package com.gartetro.keep.workouts.search

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.gartetro.keep.featurebase.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P21: the search screen lists every workout, then those whose name holds the keyword. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
class PhoneSearchTest {

    @Test
    fun keywordNarrowsTheResults() = PhoneHost(signedIn = true).use { phone ->
        val search = phone.open<SearchActivity>(Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java))
        val list = search.findViewById<ListView>(R.id.listWorkoutSearch)
        // Reads the adapter's items rather than child views, so rows that are not laid out still
        // count.
        fun shown() = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
        assertTrue(AppHost.idleUntil { shown().size == 6 })
        val input = search.findViewById<EditText>(R.id.editWorkoutSearch)
        input.setText("body")
        // The IME search action submits the keyword that was just set.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppHost.idleUntil { shown().size == 2 })
        // "body" matches "Lower Body Burn" and "Upper Body Strength" despite the capital B.
        assertEquals(listOf("Lower Body Burn", "Upper Body Strength"), shown())
    }
}
