/*
 * Holds a page's name and its event parameters; setReferer creates the map on first use and stores
 * the referring page name under "refer".
 */
package com.gartetro.androidtv.base.page

import java.util.HashMap

class PageInfo {
    var params: MutableMap<String, Any>? = null
        private set
    val name: String = ""

    fun setReferer(name: String) {
        if (null == params) {
            params = HashMap()
        }
        params!!["refer"] = name
    }
}
