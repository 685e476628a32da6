package com.gartetro.keep.data.http

/**
 * The API address requests go to, as ApiHostHelper chose it at start.
 */
object ApiConfig {
    @JvmStatic
    fun getBaseUrl(): String = ApiHostHelper.getApiHost()
}
