package com.gartetro.keep.data.http

/**
 * The app's hosts in the online and pre-release environments, and the API host in use.
 */
object ApiHostProvider {
    @JvmStatic
    fun getApiHost(): String = ApiHostHelper.getApiHost()

    @JvmStatic
    fun getApiHost(isPre: Boolean): String = if (isPre) "http://api.pre.sample.example/" else "http://api.sample.example/"

    @JvmStatic
    fun getWebHost(isPre: Boolean): String = if (isPre) "http://show.pre.sample.example/" else "http://show.sample.example/"

    @JvmStatic
    fun getStoreHost(isPre: Boolean): String = if (isPre) "http://store.pre.sample.example/" else "http://store.sample.example/"
}
