/*
 * Pairs a daily step with the gender flag used to pick its thumbnail.
 */
package com.gartetro.androidtv.base.model

import com.gartetro.keep.data.model.home.DailyStep

class ExerciseCardModel {
    var step: DailyStep? = null
    var isMale = false
}
