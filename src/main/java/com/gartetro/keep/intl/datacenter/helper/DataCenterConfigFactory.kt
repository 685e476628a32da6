/*
 * Builds DataCenterConfig instances from three parallel arrays indexed by interval position (0 day
 * to 3 all). A position outside 0..3 makes the array lookups throw.
 */
package com.gartetro.keep.intl.datacenter.helper

import com.gartetro.keep.common.utils.ResourceHelper
import com.gartetro.keep.intl.datacenter.R

object DataCenterConfigFactory {
    private val TYPE_NAMES = intArrayOf(
            R.string.intl_day,
            R.string.intl_week,
            R.string.intl_month,
            R.string.intl_all
    )
    /**
     * Column widths in dp per interval; the all interval gets 1.
     */
    private val COLUMN_WIDTHS_DP = intArrayOf(44, 68, 68, 1)
    private val TYPE_TITLE_DATE_PREFIX = intArrayOf(
            R.string.intl_today,
            R.string.intl_this_week,
            R.string.intl_this_month,
            R.string.empty
    )

    fun getTypeCount() = TYPE_NAMES.size

    fun getTypeName(position: Int): String {
        return ResourceHelper.getString(TYPE_NAMES[position])
    }

    /**
     * Example: createConfig(1, 1) gives a running config with width 68 and the localized "this
     * week" prefix.
     */
    fun createConfig(dataCenterType: Int, position: Int): DataCenterConfig {
        val widthDp = DataCenterConfigFactory.COLUMN_WIDTHS_DP[position]
        val datePrefix = ResourceHelper.getString(TYPE_TITLE_DATE_PREFIX[position])
        return DataCenterConfig(dataCenterType, position, widthDp, datePrefix)
    }
}
