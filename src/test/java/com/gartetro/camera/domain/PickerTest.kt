/*
 * Works the picker's shared selection state directly. After a reset to a limit of three, four
 * photos are toggled in order and only the first three end up picked. Dropping the first pick is
 * then checked through the positions and indices the listener receives, and three crop ratios are
 * checked.
 */
package com.gartetro.camera.domain

import com.gartetro.camera.data.PhotoInfo
import com.gartetro.camera.data.PickPayload
import com.gartetro.camera.data.media.MediaObject
import com.gartetro.camera.data.media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The album's pick rules: picks are numbered in order up to the limit, dropping one renumbers the
 * later ones, and a photo's crop ratio stays between 3:4 and 1:1.
 */
@RunWith(RobolectricTestRunner::class)
class PickerTest {

    @Test
    fun picksAndRatios() {
        val changes = mutableListOf<Pair<Int, Int?>>()
        val listener = object : OnMediaChangedListener {
            override fun onMediaChanged(position: Int, payload: PickPayload) {
                changes += position to payload.index
            }
        }
        val photos = (0 until 4).map { MediaObject(it, "/p$it.jpg", MediaType.PICTURE, 0L) }
        Picker.reset(3)
        photos.forEachIndexed { position, photo -> Picker.toggleSelection(listener, photo, position) }
        assertEquals(listOf("/p0.jpg", "/p1.jpg", "/p2.jpg"), Picker.getSelectedPaths())

        changes.clear()
        Picker.toggleSelection(listener, photos[0], 0)
        assertEquals(listOf("/p1.jpg", "/p2.jpg"), Picker.getSelectedPaths())
        // Position 0 gets index -1 for its removed pick, while positions 1 and 2 move down to
        // indices 0 and 1.
        assertEquals(setOf(0 to -1, 1 to 0, 2 to 1), changes.toSet())

        // 1920x1080 is wider than 3:4 and is held at 0.75, while 800x1000 gives 0.8 and 500x500
        // gives 1.
        assertEquals(0.75f, PhotoInfo("a").apply { updateAspectRatio(1920, 1080) }.aspectRatio, 0.001f)
        assertEquals(0.8f, PhotoInfo("b").apply { updateAspectRatio(800, 1000) }.aspectRatio, 0.001f)
        assertEquals(1f, PhotoInfo("c").apply { updateAspectRatio(500, 500) }.aspectRatio, 0.001f)
    }
}
