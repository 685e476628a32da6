/*
 * Modules implement this to add named classes into a shared registry.
 */
package com.gartetro.framework

import android.content.Context

interface Component {
    fun register(
        context: Context?,
        registry: MutableMap<String, Class<*>>?
    )
}
