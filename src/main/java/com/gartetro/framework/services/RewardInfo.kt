/*
 * Mutable reward state; the defaults are false, null and 0.
 */
package com.gartetro.framework.services

data class RewardInfo(
    var rewarded: Boolean = false,
    var expiryDate: String? = null,
    var availableDays: Int = 0
)
