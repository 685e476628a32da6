/*
 * Holds the application context captured in register in a companion property, readable anywhere
 * but set only here.
 */
package com.gartetro.component

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.framework.Component

class DomainBaseComponent : Component {
    override fun register(context: Context?, modules: MutableMap<String, Class<*>>?) {
        // A null context stores null; modules is not read.
        applicationContext = context?.applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var applicationContext: Context? = null
            private set

    }
}
