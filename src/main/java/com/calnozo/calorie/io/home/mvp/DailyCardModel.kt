/*
 * Carries one daily card's icon, title, time, meal record and IO type; the presenter branches on
 * the type through the two checks below.
 */
package com.calnozo.calorie.io.home.mvp

import androidx.annotation.DrawableRes
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity
import com.calnozo.calorie.io.CalorieIOType

class DailyCardModel : ItemModel {

    @DrawableRes
    var iconRes: Int?= null
    var title: String?= null
    var time: Long?= null
    var mealIns: DailyIntakeDetailEntity.MealCalorieIns? = null
    var ioType: CalorieIOType? = null

    /**
     * Also true when ioType is null.
     */
    fun isFood() = ioType != CalorieIOType.ACTIVITY_ADD

    fun isActivityAdd() = ioType == CalorieIOType.ACTIVITY_ADD
}
