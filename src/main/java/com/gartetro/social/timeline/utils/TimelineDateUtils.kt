/*
 * Converts server timestamps in an ISO-style UTC pattern to a local display form, and produces the
 * current time in that same pattern.
 */
package com.gartetro.social.timeline.utils

import android.content.Context
import android.os.Build
import com.gartetro.keep.common.utils.DateUtils3
import java.util.Locale

object TimelineDateUtils {
    fun formatDate(context: Context, date: String): String {
        val localizedDate = DateUtils3.parseDateInZone("yyyy-MM-dd'T'HH:mm:ss'Z'", date, DateUtils3.utcZone)
        // If parsing yields null, the raw input string is returned unchanged.
        localizedDate?.let {
            return DateUtils3.formatDateWith("HH:mm MMM dd,yyyy", it, resolveLocale(context))
        }
        return date
    }

    private fun resolveLocale(context: Context): Locale {
        // API 24 and up read the first preferred locale; older versions read the single deprecated
        // locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("deprecation")
            context.resources.configuration.locale
        }
    }

    fun currentIsoTimestamp(): String {
        return DateUtils3.formatMillisUtc("yyyy-MM-dd'T'HH:mm:ss'Z'")
    }
}
