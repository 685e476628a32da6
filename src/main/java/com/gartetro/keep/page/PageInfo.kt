/*
 * Holds a page's name, a priority flag and an optional extras map, which setId and setRefer create
 * when it is missing.
 */
package com.gartetro.keep.page

import android.text.TextUtils

class PageInfo {
    lateinit var name: String

    var isHighPriority: Boolean = false

    var extras: MutableMap<String, Any>? = null

    @JvmOverloads
    constructor(name: String, extras: MutableMap<String, Any>? = null) {
        this.name = name
        this.extras = extras
    }

    constructor()

    fun setId(id: String) {
        if (extras == null) {
            extras = HashMap()
        }
        // An empty id is not stored, but extras has already been created above.
        if (!TextUtils.isEmpty(id)) {
            extras!!["id"] = id
        }
    }

    /**
     * Overwrites any earlier "refer" entry; PageTracker sets it to the previous page name.
     */
    fun setRefer(name: String) {
        if (extras == null) {
            extras = HashMap()
        }
        extras!!["refer"] = name
    }

    companion object
}
