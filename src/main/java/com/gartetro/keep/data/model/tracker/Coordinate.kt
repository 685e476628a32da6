/*
 * Holds latitude, longitude and altitude, each nullable and null until assigned.
 */
package com.gartetro.keep.data.model.tracker

class Coordinate {

    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null

}
