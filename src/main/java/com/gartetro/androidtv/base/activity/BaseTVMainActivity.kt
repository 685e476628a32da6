/*
 * Subclass of BaseTVActivity whose findCachedView override keeps its own lazily created id-to-view
 * map, separate from the parent's private one, with the same memoized lookup.
 */
package com.gartetro.androidtv.base.activity

import android.view.View

import java.util.HashMap

open class BaseTVMainActivity : BaseTVActivity() {

    private var viewCache: HashMap<Int, View>? = null

    override fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![viewId] ?: run {
            val view = this.findViewById<View>(viewId)
            viewCache!![viewId] = view
            view
        }
    }

}
