/*
 * Captures the application context at registration so code in this component can reach it through
 * the companion.
 */
package com.gartetro.component

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.framework.Component

class CommonuiComponent : Component {
    override fun register(context: Context?, modules: MutableMap<String, Class<*>>?) {
        // Takes the application context rather than the given context; null input stores null.
        applicationContext = context?.applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var applicationContext: Context? = null
            private set

    }
}
