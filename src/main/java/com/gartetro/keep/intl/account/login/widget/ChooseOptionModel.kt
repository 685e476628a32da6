/*
 * Holds one option's title and description string resources and its integer value.
 */
package com.gartetro.keep.intl.account.login.widget

import androidx.annotation.StringRes

class ChooseOptionModel {

    @StringRes
    var titleRes: Int? = null

    @StringRes
    var descRes: Int? = null

    var value: Int? = null

    val selected: Boolean? = false

}
