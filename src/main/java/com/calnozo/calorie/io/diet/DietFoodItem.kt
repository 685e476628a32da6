/*
 * Wraps one optional food entry as a row model for the diet list.
 */
package com.calnozo.calorie.io.diet

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.calorie.DailyIntakeDetailEntity

class DietFoodItem(val foodMenu: DailyIntakeDetailEntity.FoodMenuEntity?) : ItemModel
