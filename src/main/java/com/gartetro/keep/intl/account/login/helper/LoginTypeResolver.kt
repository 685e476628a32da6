/*
 * Maps a login provider string to a LoginType by exact, case-sensitive match; any other string,
 * including an empty one, yields GOOGLE.
 */
package com.gartetro.keep.intl.account.login.helper

import com.gartetro.keep.data.model.settings.LoginType

object LoginTypeResolver {
    @JvmStatic
    fun resolve(provider: String): LoginType =
        when (provider) {
            "phone" -> LoginType.PHONE
            "email" -> LoginType.EMAIL
            "google" -> LoginType.GOOGLE
            "facebook" -> LoginType.FACEBOOK
            else -> LoginType.GOOGLE
        }
}
