/*
 * Formats a picked place's coordinates as a short degree-style label. It takes the absolute value
 * of each axis and marks the hemisphere with a letter.
 */
@file:JvmName("LocationApiKt")

package com.gartetro.camera.editor.location

import com.google.android.gms.location.places.Place
import java.util.Locale

fun Place.toCoordinateString(): String {
    val latitude = latLng.latitude
    val longitude = latLng.longitude
    val builder = StringBuilder()
    var latitudeReversed = false
    var absLatitude = latitude

    if (absLatitude < 0) {
        absLatitude = -absLatitude
        latitudeReversed = true
    }
    // Locale.US keeps the decimal separator a dot, so the final replace finds it. For example,
    // latitude -33.87 and longitude 151.21 become 33.87'S 151.21'E before the replace. A value of
    // zero counts as N or E.
    builder.append(String.format(Locale.US, "%.2f", absLatitude)).append("'").append(if (latitudeReversed) "S" else "N")
    if (builder.isNotEmpty()) {
        builder.append(" ")
    }
    var longitudeReversed = false
    var absLongitude = longitude
    if (absLongitude < 0) {
        absLongitude = -absLongitude
        longitudeReversed = true
    }
    builder.append(String.format(Locale.US, "%.2f", absLongitude)).append("'").append(if (longitudeReversed) "W" else "E")

    // e.g. 39.90'N becomes 39°90'N
    return builder.toString().replace(".", "°")
}
