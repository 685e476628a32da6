/*
 * Enum of the account login methods: Facebook, Google, email or phone.
 */
package com.gartetro.keep.data.model.settings

enum class LoginType {
    FACEBOOK, GOOGLE, EMAIL, PHONE
}
