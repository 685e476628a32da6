/*
 * Converts a JSON array to a list of its elements read through optString, returning null instead
 * of an empty list.
 */
package com.gartetro.ijkplayer

import org.json.JSONArray

internal fun JSONArray.toStringList(): List<String>? {
    val len = this.length()
    if (len > 0) {
        val list = ArrayList<String>()
        for (i in 0 until len) {
            val str = this.optString(i)
            if (str != null) {
                list.add(str)
            }
        }
        if (list.isNotEmpty()) {
            return list
        }
    }
    return null
}
