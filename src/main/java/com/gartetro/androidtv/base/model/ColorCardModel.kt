/*
 * Holds one color card's key, label, image URL and optional mask color.
 */
package com.gartetro.androidtv.base.model

class ColorCardModel {
    var key = ""
    var label = ""
    var imageUrl = ""
    var color: String? = ""
}
