/*
 * A fixed list item that carries the string resources for the burned-calories title and its
 * description text.
 */
package com.calnozo.calorie.io.home.mvp

import androidx.annotation.StringRes
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.calnozo.calorie.io.R

class BurnedCaloriesModel : ItemModel {

    @StringRes
    val titleRes: Int = R.string.burned_calories

    @StringRes
    val descRes: Int = R.string.burned_calories_desc

}
