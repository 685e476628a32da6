/*
 * Defines three chart kinds. Each constant overrides the abstract methods to give its own list of
 * time tabs, a lowercase text label and a string resource for its title. Weight offers only week
 * and month tabs, while steps and heart rate also offer a day tab.
 */
package com.gartetro.keep.fitness

import androidx.annotation.StringRes
import com.gartetro.keep.featurebase.R

enum class FitnessChartType {
    STEPS {
        override fun tabs(): List<TimeTab> {
            return listOf(dayTab, weekTab, monthTab)
        }

        override fun label(): String {
            return "step"
        }

        override fun title(): Int {
            return R.string.steps
        }
    },
    WEIGHT {
        override fun tabs(): List<TimeTab> {
            // Unlike the other two constants, weight has no day tab, so its first tab is the week
            // tab.
            return listOf(weekTab, monthTab)
        }

        override fun label(): String {
            return "weight"
        }

        override fun title(): Int {
            return R.string.weight
        }
    },
    HEART_RATE {
        override fun tabs(): List<TimeTab> {
            return listOf(dayTab, weekTab, monthTab)
        }

        override fun label(): String {
            return "heartrate"
        }

        override fun title(): Int {
            return R.string.heart_rate
        }
    };

    abstract fun label(): String

    abstract fun tabs(): List<TimeTab>

    /**
     * Returns a string resource id to be resolved against resources, not display text.
     */
    @StringRes
    abstract fun title(): Int
}
