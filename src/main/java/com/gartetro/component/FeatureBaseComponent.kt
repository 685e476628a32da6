/*
 * Stores the application context received at registration in a companion property; each register
 * call overwrites it.
 */
package com.gartetro.component

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.framework.Component

class FeatureBaseComponent : Component {
    override fun register(context: Context?, modules: MutableMap<String, Class<*>>?) {
        // The modules map is not read.
        applicationContext = context?.applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var applicationContext: Context? = null
            private set

    }
}
