package com.gartetro.keep.data.http

/**
 * The API address requests go to, as ApiHostHelper chose it at start.
 */
object ApiConfig {
    @JvmStatic
    fun getBaseUrl(): String = ApiHostHelper.getApiHost()

    /** The app's own web pages, from the show host ApiHostHelper chose at start. */
    @JvmStatic
    fun getWebBaseUrl(): String = ApiHostHelper.getShowHost()

    @JvmField
    val hostResolver = HostResolver()

    /** The hosts in use, and each environment's hosts (a given custom host wins). */
    class HostResolver {
        fun currentApi(): String = getBaseUrl()
        fun currentShowApi(): String = getWebBaseUrl()
        fun resolveApi(isPre: Boolean, custom: String?): String = custom ?: ApiHostProvider.getApiHost(isPre)
        fun resolveShow(isPre: Boolean, custom: String?): String = custom ?: ApiHostProvider.getWebHost(isPre)
        fun resolveApm(isPre: Boolean, custom: String?): String = custom ?: ApiHostProvider.getStoreHost(isPre)
    }
}
