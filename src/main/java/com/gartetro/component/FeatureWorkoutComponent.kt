/*
 * Saves the application context from register into a companion property with a private setter, so
 * no other class can replace it.
 */
package com.gartetro.component

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.framework.Component

class FeatureWorkoutComponent : Component {
    override fun register(context: Context?, modules: MutableMap<String, Class<*>>?) {
        applicationContext = context?.applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var applicationContext: Context? = null
            private set

    }
}
