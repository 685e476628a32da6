/*
 * Derives a display name and VIP status from UserPrefs fields on each read.
 */
package com.gartetro.keep.data.preference.store

import android.text.TextUtils
import com.calnozo.storage.prefs.UserPrefs

class UserProfile : UserPrefs() {

    val displayName: String
        get() {
            // The fallback applies only when both names are empty, so firstName "A" with an empty
            // lastName gives "A " with a trailing space.
            return if (TextUtils.isEmpty(firstName)
               && TextUtils.isEmpty(lastName)
            ) "Keeper" else "$firstName $lastName"
        }

    val isVip: Boolean
        get() {
            return subscriptionInfo?.subscribed == true || rewardInfo?.rewarded == true
        }

}
