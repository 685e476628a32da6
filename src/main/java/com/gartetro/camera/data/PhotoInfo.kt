/*
 * Per-photo state keyed by uri alone: equals and hashCode ignore the matrices and scale fields, so
 * two instances with the same uri match in sets and maps.
 */
package com.gartetro.camera.data

import android.graphics.Matrix

class PhotoInfo(val uri: String) {

    var matrix: Matrix? = null
    var cropMatrix: Matrix? = null

    var aspectRatio: Float = 0.75f
        private set

    private var flipped: Boolean = false

    private var fullScale: Float = 1.0f
    private var initialScale: Float = fullScale

    /**
     * While flipped this returns aspectRatio; otherwise it returns fullScale, which stays 1.0.
     */
    val displayScale: Float
        get() = if (flipped) aspectRatio else fullScale

    /**
     * For example, 1920x1080 gives 1.78, which is inverted to 0.5625 and then raised to 0.75. A
     * zero height gives Infinity, which inverts to 0 and also ends as 0.75.
     */
    fun updateAspectRatio(width: Int, height: Int) {
        aspectRatio = width.toFloat() / height
        // Keep the ratio at most 1 and at least 0.75
        if (aspectRatio > 1) aspectRatio = 1 / aspectRatio
        if (aspectRatio < 0.75f) aspectRatio = 0.75f
    }

    fun toggleFlipped() {
        flipped = !flipped
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is PhotoInfo && other.uri == uri
    }
}
