package com.gartetro.keep.domain.utils.file

object SdcardUtils {
    /**
     * The app's own folder for cached data, with a trailing separator.
     */
    @JvmStatic
    val packageKeepPath: String
        get() = LocalFileConstants.localRootDir
}
