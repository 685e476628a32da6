/*
 * Opens the photo editor on a new photo, with location permission granted and a last known GPS fix
 * set, and uses the second sticker library. A hierarchy listener records every view ever added to
 * the sticker layer. The location sticker's place picker intent is answered by hand with a name
 * and coordinates. The weather sticker needs no answer and draws from the last known fix.
 */
package com.gartetro.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartetro.camera.widget.StickerLocationLayoutView
import com.gartetro.camera.widget.StickerWeatherLayoutView
import com.gartetro.camera.widget.touchview.TouchImageView
import com.gartetro.host.AppHost
import com.gartetro.host.PhoneHost
import com.gartetro.keep.KeepApplication
import com.google.android.gms.location.places.ui.PlacePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P80: the "Place & weather" stickers. The location sticker shows the place the picker answers with (name over
 * its coordinates); the weather sticker shows the weather the weather service gives for the last known fix.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = KeepApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStickerTest {

    @Test
    fun placeAndWeatherStickers() = PhoneHost(signedIn = true).use { phone ->
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // These coordinates are the ones the weather label shows, as 1.29,103.85.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.29; longitude = 103.85; time = 1000 })
        val editor = phone.openEditorOnNewPhoto()
        // The sticker views live in the layer only until they are drawn into the sticker image.
        val layer = editor.findViewById<ViewGroup>(R.id.stickerLayer)
        val shown = mutableListOf<View>()
        // Installed before any sticker is chosen so that no added view is missed; removals are
        // ignored, so shown keeps every view ever added.
        layer.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View) { shown += child }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })

        val libraries = editor.findViewById<RecyclerView>(R.id.stickerLibraryList)
        assertTrue(AppHost.idleUntil { libraries.childCount > 1 })
        // Child 1 is the second library, which is why the wait above needs more than one row.
        libraries.getChildAt(1).performClick()
        val pager = editor.findViewById<ViewGroup>(R.id.sticker_pager)
        // Picks the pager page whose adapter holds exactly two stickers, the place and weather
        // pair.
        fun grid() = (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<RecyclerView>().firstOrNull { it.adapter?.itemCount == 2 }
        assertTrue(AppHost.idleUntil { grid()?.childCount == 2 })
        val stickers = grid()!!

        stickers.getChildAt(0).performClick()
        val pick = phone.nextStarted()!!
        assertEquals("com.google.android.gms.location.places.ui.PICK_PLACE", pick.action)
        // The place picker's answer goes through the editor's result path, keyed by the pick
        // intent.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra(PlacePicker.EXTRA_NAME, "Marina Bay")
            .putExtra(PlacePicker.EXTRA_LATITUDE, 1.2834).putExtra(PlacePicker.EXTRA_LONGITUDE, 103.8607))
        assertTrue(AppHost.idleUntil { sticker(layer) != null })
        val place = shown.filterIsInstance<StickerLocationLayoutView>().single()
        // The coordinates line is built from 1.2834 and 103.8607 as given in the answer, not from
        // the GPS fix.
        assertEquals(listOf("Marina Bay", "1°28'N 103°86'E"), texts(place, R.id.location_name, R.id.location_coordinates))
        val placeSticker = sticker(layer)

        stickers.getChildAt(1).performClick()
        // A drawn sticker that is not the place sticker shows that the weather sticker has
        // replaced it on the layer.
        assertTrue(AppHost.idleUntil { sticker(layer).let { it != null && it !== placeSticker } })
        val weather = shown.filterIsInstance<StickerWeatherLayoutView>().single()
        // 1.29°N: 30 - 0.6 x 1.29 = 29.2 degrees (shown whole), clear sky, the place named by its coordinates.
        assertEquals(listOf("29", "1.29,103.85\nClear"), texts(weather, R.id.temperature_value, R.id.info_label))
    }

    /**
     * Reads the text of each given TextView inside the view, in the order of the ids.
     */
    private fun texts(view: View, vararg ids: Int) = ids.map { view.findViewById<TextView>(it).text.toString() }

    /**
     * Returns the first image view on the layer that holds a drawable, or null until one is drawn.
     */
    private fun sticker(layer: ViewGroup): TouchImageView? =
        (0 until layer.childCount).map { layer.getChildAt(it) }.filterIsInstance<TouchImageView>().firstOrNull { it.drawable != null }
}
