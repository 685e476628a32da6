/*
 * Mutable subscription state; the defaults are false, null and 0.
 */
package com.gartetro.framework.services

data class SubscriptionInfo (
    var subscribed: Boolean = false,
    var expiryDate: String? = null,
    var availableDays: Int = 0
)
