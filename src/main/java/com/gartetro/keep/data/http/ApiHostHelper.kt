package com.gartetro.keep.data.http

import com.gartetro.keep.data.model.common.DebugHostEntity

/**
 * Chooses the API host at start: outside release builds a debug host saved from the debug screen
 * wins, otherwise the online host.
 */
object ApiHostHelper {
    private var apiHost = ApiHostProvider.getApiHost(false)

    @JvmStatic
    fun init(isDebug: Boolean, debugHost: DebugHostEntity?) {
        val saved = debugHost?.apis?.api
        apiHost = if (isDebug && !saved.isNullOrEmpty()) saved else ApiHostProvider.getApiHost(false)
    }

    @JvmStatic
    fun getApiHost(): String = apiHost
}
