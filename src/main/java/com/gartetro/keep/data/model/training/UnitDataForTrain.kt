/*
 * Carries one training value with its name, display name and units, and can render that value as
 * text.
 */
package com.gartetro.keep.data.model.training

import com.gartetro.keep.common.utils.StringUtils

import java.io.Serializable

class UnitDataForTrain(var value: Double?,
                       var name: String?,
                       var displayName: String?,
                       var unit: String?,
                       var displayUnit: String?) : Serializable {

    /**
     * Null when value is null; otherwise the result of StringUtils.formatNumber.
     */
    val valuePrettyString: String?
        get() = if (value != null) StringUtils.formatNumber(value!!) else null
}
