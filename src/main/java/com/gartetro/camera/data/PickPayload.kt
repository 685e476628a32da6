/*
 * Holds the uri of a picked item and an optional index, which may be null.
 */
package com.gartetro.camera.data

class PickPayload(
    val uri: String,
    val index: Int?
)
