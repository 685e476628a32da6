package com.gartetro.keep.domain.utils.file

/**
 * The folders of each kind of file the app stores, under the roots of LocalFileConstants.
 */
object FilePaths {
    @JvmStatic
    val CACHE_PATH: String
        get() = LocalFileConstants.cacheDir ?: ""

    @JvmStatic
    val IMAGE_CACHE_PATH: String
        get() = CACHE_PATH + "image/"

    @JvmStatic
    val VIDEO_CACHE_PATH: String
        get() = CACHE_PATH + "video/"

    @JvmStatic
    val AUDIO_CACHE_PATH: String
        get() = CACHE_PATH + "audio/"

    @JvmStatic
    val LOG_PATH: String
        get() = LocalFileConstants.localRootDir + "log/"

    @JvmStatic
    val MUSIC_DIR: String
        get() = LocalFileConstants.mp3Dir

    @JvmStatic
    val DATA_PATH: String
        get() = LocalFileConstants.dataDir
}
