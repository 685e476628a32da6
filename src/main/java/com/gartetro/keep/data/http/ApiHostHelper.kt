package com.gartetro.keep.data.http

import com.gartetro.keep.data.model.common.DebugHostEntity

/**
 * Chooses the API host at start: outside release builds a debug host saved from the debug screen
 * wins, otherwise the online host.
 */
object ApiHostHelper {
    private var apiHost = ApiHostProvider.getApiHost(false)
    private var debugApiHost: String? = null

    @JvmStatic
    fun init(isDebug: Boolean, debugHost: DebugHostEntity?) {
        val saved = debugHost?.apis?.api
        debugApiHost = if (isDebug && !saved.isNullOrEmpty()) saved else null
        apiHost = debugApiHost ?: ApiHostProvider.getApiHost(false)
    }

    @JvmStatic
    fun getApiHost(): String = apiHost

    /** A third-party service's host (help desk, weather): a saved debug host stands in for it too. */
    @JvmStatic
    fun getServiceHost(realHost: String): String = debugApiHost ?: realHost
}
