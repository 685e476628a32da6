/*
 * Base activity that applies the locale from LanguageUtil during onCreate and memoizes
 * findViewById results by view id; the map is created lazily, and repeat calls with a stored id
 * skip the hierarchy search.
 */
package com.gartetro.androidtv.base.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.gartetro.keep.domain.utils.LanguageUtil

import java.util.HashMap

open class BaseTVActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtil.applyLocale(this)
    }

    private var viewCache: HashMap<Int, View>? = null

    open fun findCachedView(viewId: Int): View {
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
