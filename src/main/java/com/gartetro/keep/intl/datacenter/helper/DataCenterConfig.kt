/*
 * Describes one data-center view as two integers: an interval `position` (0 day, 1 week, 2 month,
 * 3 all) and a workout category `dataCenterType` (0 all, 1 running, 2 cycling, 3 training, 4
 * hiking, 5 yoga). It turns these into predicate flags, string keys, localized labels and
 * analytics parameters. The secondary constructor lets the primary one set `position` and then
 * fills the mutable fields. Equality and hashing use only the two integers, so configs that differ
 * only in column width or title prefix compare equal.
 */
package com.gartetro.keep.intl.datacenter.helper

import android.content.Context

import com.gartetro.keep.intl.analytics.Analytics
import com.gartetro.keep.intl.datacenter.R

import java.io.Serializable

class DataCenterConfig(val position: Int) : Serializable {
    /**
     * Stays 0, the "all" category, when only the primary constructor is used.
     */
    var dataCenterType = 0
    var columnWidthDp = 0
    var titleDatePrefix = ""
    constructor(
            dataCenterType: Int,
            position: Int,
            columnWidthDp: Int,
            titleDatePrefix: String
    ) : this(position) {
        this.dataCenterType = dataCenterType
        this.columnWidthDp = columnWidthDp
        this.titleDatePrefix = titleDatePrefix
    }

    val isTypeDay: Boolean
        get() = position == 0

    val isTypeWeek: Boolean
        get() = position == 1

    val isTypeMonth: Boolean
        get() = position == 2

    val isTypeAll: Boolean
        get() = position == 3

    val isDataCenterAllType: Boolean
        get() = dataCenterType == 0

    val isDataCenterTrainType: Boolean
        get() = dataCenterType == 3

    val isDataCenterRunType: Boolean
        get() = dataCenterType == 1

    val isDataCenterCycleType: Boolean
        get() = dataCenterType == 2

    val isDataCenterHikeType: Boolean
        get() = dataCenterType == 4

    val isDataCenterYogaType: Boolean
        get() = dataCenterType == 5

    /**
     * Throws for any position outside 0..3, whereas reportEvent maps such positions to "all"
     * instead.
     */
    val dateType: String
        get() = position.run {
            when (this) {
                0 -> "daily"
                1 -> "weekly"
                2 -> "monthly"
                3 -> "all"
                else -> throw IllegalArgumentException("dataCenterDateType: $this")
            }
        }

    /**
     * These keys are the ones DataCenterTypeMapper.workoutTypeToIndex maps back, so 4 gives
     * "hiking", which gives 4 again; an unknown type throws here.
     */
    val workoutType: String
        get() = dataCenterType.run {
            when (this) {
                0 -> "all"
                1 -> "running"
                2 -> "cycling"
                3 -> "training"
                4 -> "hiking"
                5 -> "yoga"
                else -> throw IllegalArgumentException("dataCenterType: $this")
            }
        }

    /**
     * Same mapping as workoutType, but each value is a localized string resource, so a Context is
     * required.
     */
    fun getWorkoutTypeResource(context: Context): String = dataCenterType.run {
        when (this) {
            0 -> context.getString(R.string.intl_all)
            1 -> context.getString(R.string.running)
            2 -> context.getString(R.string.cycling)
            3 -> context.getString(R.string.training)
            4 -> context.getString(R.string.hiking)
            5 -> context.getString(R.string.yoga)
            else -> throw IllegalArgumentException("dataCenterType: $this")
        }
    }

    /**
     * Combines the same two fields as equals, keeping the two consistent; position 1 and type 2
     * give 31 * 1 + 2 = 33.
     */
    override fun hashCode(): Int {
        var result = position
        result = 31 * result + dataCenterType
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is DataCenterConfig && other.dataCenterType == this.dataCenterType && other.position == this.position
    }

    /**
     * Never throws. The interval uses "day"/"week"/"month" rather than dateType's
     * "daily"/"weekly"/"monthly", any other position is reported as "all", and an unknown category
     * is sent as an empty string.
     */
    fun reportEvent(event: String) {
        val type = when (position) {
            0 -> "day"
            1 -> "week"
            2 -> "month"
            else -> "all"
        }
        val service = when (dataCenterType) {
            0 -> "all"
            1 -> "running"
            2 -> "cycling"
            3 -> "training"
            4 -> "hiking"
            5 -> "yoga"
            else -> ""
        }
        val values = HashMap<String, Any>()
        values["datacenter_type"] = service
        values["datacenter_interval"] = type
        Analytics.logEvent(event, values)
    }

}
