/*
 * Kinds of coin events. Each desc string matches the type strings that CoinsListActivity.coinsTask
 * compares against.
 */
package com.gartetro.keep.coins

enum class CoinsEventType(val desc: String) {
    FOLLOW_FACEBOOK("followFacebook"),
    FOLLOW_INSTAGRAM("followInstagram"),
    SYNC_CALENDER("syncCalender"),
    CHECK_IN("checkIn"),
    ACTIVE_DASHBOARD("activeDashboard"),
    ACTIVE_NOTIFICATION("activeNotification"),
    WATCH_AD("watchAd")
}
