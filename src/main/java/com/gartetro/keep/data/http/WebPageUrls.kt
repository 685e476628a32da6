package com.gartetro.keep.data.http

/**
 * The legal pages the settings open: terms of use first, then the privacy policy.
 */
object WebPageUrls {
    @JvmStatic
    fun primaryPageUrl(): String = "http://fitapp.example/terms_of_use"

    @JvmStatic
    fun secondaryPageUrl(): String = "http://fitapp.example/privacy"
}
