package com.gartetro.androidtv.base.activity

import android.view.View

import java.util.HashMap

open class BaseTVMainActivity : BaseTVActivity() {

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Keeps its own cache map, separate from the parent's, with the same lazy per-id lookup.
     */
    override fun findCachedView(i: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![i] ?: run {
            val view = this.findViewById<View>(i)
            viewCache!![i] = view
            view
        }
    }

}
