package com.gartetro.keep.common.utils

object TimeConvertUtils {

    /**
     * A born year kept by sign-up ("1990") as the first day of that year in the "yyyy-MM-dd" form
     * of stored birthdays; an empty value stays empty.
     */
    @JvmStatic
    fun convertLocalDate(born: String): String = if (born.isEmpty()) "" else "$born-01-01"
}
