/*
 * Captures the application context during register into a private companion property, so only this
 * class can read or write it.
 */
package com.gartetro.component

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.framework.Component

class TrainingComponent : Component {
    override fun register(context: Context?, modules: MutableMap<String, Class<*>>?) {
        applicationContext = context?.applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var applicationContext: Context? = null
    }
}
