/*
 * Holds one location fix with its accuracy, provider, time, label and motion values, and reads its
 * coordinates through a nullable Coordinate.
 */
package com.gartetro.keep.data.model.tracker

class GeoInfo {

    private val coordinate: Coordinate? = null
    private val accuracy: Float? = null
    private val provider: String? = null
    private val timestamp: Long? = null
    private val label: Int = 0
    private val verticalAccuracy: Float? = null
    private val speed: Float? = null
    private val displacement: Double = 0.0
    private val pressure: Float = 0.toFloat()

    /**
     * Each coordinate getter returns null when coordinate is null, otherwise that Coordinate's own
     * value.
     */
    val latitude: Double?
        get() = if (coordinate == null) {
            null
        } else coordinate.latitude

    val longitude: Double?
        get() = if (coordinate == null) {
            null
        } else coordinate.longitude

    val altitude: Double?
        get() = if (coordinate == null) {
            null
        } else coordinate.altitude

    /**
     * Null fields print as the text null, e.g. "[null] null | latitude=null, longitude=null,
     * altitude=null" when everything is empty.
     */
    override fun toString(): String {
        return "[" + provider + "] " + timestamp +
                " | latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude
    }
}
