/*
 * Response model for food search results: a scroll id and two item lists, data and datas, where
 * each item has an id, name, amount, unit and a private calorie.
 */
package com.gartetro.keep.data.model.calorie

import com.gartetro.keep.common.utils.FormatUtils
import com.gartetro.keep.data.model.common.CommonResponse

class FoodSearchEntity : CommonResponse() {

    var data: FoodSearchData? = null
        private set

    class FoodSearchData {
        var scrollId: String? = null
            private set
        var data: List<FoodSearchItem>? = null
            private set
        var datas: List<FoodSearchItem>? = null
            private set
    }

    class FoodSearchItem {
        var id: String? = null
            private set
        var name: String? = null
            private set
        var amount: Double? = null
            private set
        var unit: String? = null
            private set
        private var calorie: Double? = null

        /**
         * Passes calorie, or 0.0 when it is null, to FormatUtils.formatTwoDecimals for display.
         */
        val formattedCalorie: String
            get() = FormatUtils.formatTwoDecimals(calorie ?: 0.0)
    }
}
