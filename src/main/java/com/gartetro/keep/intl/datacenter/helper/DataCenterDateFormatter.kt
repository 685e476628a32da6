/*
 * Produces the text shown for data-center columns and titles from timestamps and a
 * DataCenterConfig. Short and full titles share formatDate, which differs only in whether months
 * are names or numbers. bindYearLabel separately decides whether a column shows its year.
 */
package com.gartetro.keep.intl.datacenter.helper

import com.gartetro.keep.common.utils.DateUtils3
import com.gartetro.keep.data.model.person.StatsDetailContent
import com.gartetro.keep.intl.datacenter.ui.DataCenterAdapter.ColumnViewHolder

import java.util.Calendar

object DataCenterDateFormatter {
    fun formatDateTitle(dataCenterConfig: DataCenterConfig, date: List<Long>): String {
        return formatDate(dataCenterConfig, date, false)
    }

    fun bindYearLabel(
            dataCenterConfig: DataCenterConfig,
            viewHolder: ColumnViewHolder,
            dataSingleSumContent: StatsDetailContent
    ) {
        val instance = Calendar.getInstance()
        instance.timeInMillis = dataSingleSumContent.firstTimestamp
        // The year is read from the column's first timestamp in the device's default time zone and
        // locale calendar.
        val date = "" + instance[Calendar.YEAR]
        // The year label appears on the column for 1 January (day), the column whose first day is
        // within the first seven days of the year (week), or January (month). It never appears for
        // the all interval.
        val showYear = if (dataCenterConfig.isTypeDay) {
            instance[Calendar.DAY_OF_YEAR] == 1
        } else if (dataCenterConfig.isTypeWeek) {
            instance[Calendar.DAY_OF_YEAR] <= 7
        } else if (dataCenterConfig.isTypeMonth) {
            instance[Calendar.MONTH] == Calendar.JANUARY
        } else {
            false
        }

        // The label is written on every call, including the empty case, so the holder never keeps
        // a year from an earlier bind.
        if (showYear) {
            viewHolder.year.text = date
        } else {
            viewHolder.year.text = ""
        }
    }

    fun formatFullDateTitle(dataCenterConfig: DataCenterConfig, date: List<Long>): String {
        return formatDate(dataCenterConfig, date, true)
    }

    /**
     * date[0] is the start timestamp; the week interval also reads date[1] as the end. Any
     * exception, such as a null entry or a missing second element, returns "". The all interval
     * also yields "".
     */
    private fun formatDate(
            config: DataCenterConfig,
            date: List<Long?>,
            full: Boolean
    ): String {
        try {
            val timestamp1 = date[0]!!
            val month1 = DateUtils3.formatMillisDefault("MMM", timestamp1)
            val twoDigitsMonth1 = DateUtils3.formatMillis("MM", timestamp1).trimLeadingZero()
            val twoDigitDay1 = DateUtils3.formatMillis("dd", timestamp1).trimLeadingZero()
            if (config.isTypeDay) {
                val builder = StringBuilder()
                if (full) {
                    builder.append(month1).append(' ')
                } else {
                    builder.append(twoDigitsMonth1).append('/')
                }
                builder.append(twoDigitDay1)
                return builder.toString()
            } else if (config.isTypeWeek) {
                val timestamp2 = date[1]!!
                val month2 = DateUtils3.formatMillisDefault("MMM", timestamp2)
                val twoDigitsMonth2 = DateUtils3.formatMillis("MM", timestamp2).trimLeadingZero()
                val twoDigitDay2 = DateUtils3.formatMillis("dd", timestamp2).trimLeadingZero()
                // Example: a week from 3 March to 9 March gives "Mar 3 - Mar 9" when full, and
                // "3/3-3/9" otherwise.
                return if (full) {
                    "$month1 $twoDigitDay1 - $month2 $twoDigitDay2"
                } else {
                    "$twoDigitsMonth1/$twoDigitDay1-$twoDigitsMonth2/$twoDigitDay2"
                }
            } else if (config.isTypeMonth) {
                // The month interval ignores full and always returns the month name.
                return month1
            }
        } catch (ignored: Exception) {
            return ""
        }

        return ""
    }

    /**
     * Meant for the two-character "MM"/"dd" output: "07" becomes "7". Only the second character is
     * kept after a leading zero.
     */
    private fun String.trimLeadingZero(): String {
        return if (startsWith("0")) {
            substring(1, 2)
        } else this
    }
}
