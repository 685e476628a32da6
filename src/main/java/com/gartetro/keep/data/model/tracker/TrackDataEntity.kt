/*
 * Wraps a private, nullable list of GeoPoint objects that starts out null.
 */
package com.gartetro.keep.data.model.tracker

class TrackDataEntity {

    private val geoPoints: List<GeoPoint>? = null

}
