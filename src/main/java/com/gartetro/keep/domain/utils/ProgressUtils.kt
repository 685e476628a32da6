package com.gartetro.keep.domain.utils

/**
 * Progress figures.
 */
object ProgressUtils {
    /** current of total as a whole percent (rounded down); 0 when total isn't above 0. */
    @JvmStatic
    fun getPercent(current: Int, total: Int): Int = if (total > 0) current * 100 / total else 0
}
