/*
 * Captures the application context at registration into a companion property that only register
 * writes.
 */
package com.gartetro.component

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.framework.Component

class CommonComponent : Component {
    override fun register(context: Context?, modules: MutableMap<String, Class<*>>?) {
        // A null context stores null; the modules map is ignored.
        applicationContext = context?.applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var applicationContext: Context? = null
            private set

    }
}
