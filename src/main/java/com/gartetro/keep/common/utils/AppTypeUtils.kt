package com.gartetro.keep.common.utils

/**
 * The app type sent to the server and used to pick trainer or yoga content: the variant AppVariant
 * holds, trainer until detectApp finds another.
 */
object AppTypeUtils {
    @JvmStatic
    fun isTrainerApp(): Boolean = AppVariant.current == App.training

    @JvmStatic
    fun getAppType(): String = AppVariant.currentName
}
