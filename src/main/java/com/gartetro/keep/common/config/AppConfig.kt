package com.gartetro.keep.common.config

/**
 * Build flavour of the app. This build is a development one: debug tools, the stored debug API host
 * and analytics logging are on.
 */
object AppConfig {
    const val IS_RELEASE = false

    @JvmStatic
    val isRelease: Boolean
        get() = IS_RELEASE
}
