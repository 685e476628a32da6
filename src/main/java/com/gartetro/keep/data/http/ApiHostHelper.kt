package com.gartetro.keep.data.http

import com.gartetro.keep.data.model.common.DebugHostEntity

/**
 * Chooses the API and web (show) hosts at start: outside release builds a debug host saved from the
 * debug screen wins (its API host also serves the web pages when it names no show host), otherwise
 * the online hosts.
 */
object ApiHostHelper {
    private var apiHost = ApiHostProvider.getApiHost(false)
    private var showHost = ApiHostProvider.getWebHost(false)
    private var debugApiHost: String? = null

    @JvmStatic
    fun init(isDebug: Boolean, debugHost: DebugHostEntity?) {
        val saved = debugHost?.apis?.api
        debugApiHost = if (isDebug && !saved.isNullOrEmpty()) saved else null
        apiHost = debugApiHost ?: ApiHostProvider.getApiHost(false)
        val savedShow = debugHost?.apis?.show
        showHost = (if (isDebug && !savedShow.isNullOrEmpty()) savedShow else debugApiHost) ?: ApiHostProvider.getWebHost(false)
    }

    @JvmStatic
    fun getApiHost(): String = apiHost

    @JvmStatic
    fun getShowHost(): String = showHost

    /** A third-party service's host (help desk, weather): a saved debug host stands in for it too. */
    @JvmStatic
    fun getServiceHost(realHost: String): String = debugApiHost ?: realHost
}
