/*
 * Holds an optional list of Feature objects and a message string, both private and null.
 */
package com.gartetro.keep.data.model.tracker

class MapboxTile {

    private val features: List<Feature>? = null
    private val message: String? = null

}
