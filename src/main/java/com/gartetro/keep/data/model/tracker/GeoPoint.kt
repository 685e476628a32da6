/*
 * Holds six nullable Double readings for one point: position, pressure, vertical accuracy and
 * accuracy radius, all private without accessors.
 */
package com.gartetro.keep.data.model.tracker

class GeoPoint {

    private val longitude: Double? = null
    private val latitude: Double? = null
    private val pressure: Double? = null
    private val verticalAccuracy: Double? = null
    private val accuracyRadius: Double? = null
    private val altitude: Double? = null

}
