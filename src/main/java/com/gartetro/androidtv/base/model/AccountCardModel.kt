/*
 * Holds the data for one account card: a profile, its list position, a current-account flag, and
 * the icon and label used at position zero.
 */
package com.gartetro.androidtv.base.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.gartetro.androidtv.base.R
import com.gartetro.keep.data.model.login.UserProfileEntity

class AccountCardModel {
    var profile: UserProfileEntity? = null
    var position = -1
    var current = false
    @DrawableRes
    var iconRes = R.drawable.ic_account_add_trainer
    @StringRes
    val labelRes = R.string.pair_keep_account
}
