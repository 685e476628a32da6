package com.gartetro.keep.setting.cache

/**
 * Measures and deletes the downloaded workouts, the downloaded training music and the other cached
 * files. The sizes are formatted texts, read after the view's refreshCacheSizes.
 */
interface CacheManagerPresenter {
    val trainCacheSize: String
    val otherCacheSize: String
    val musicCacheSize: String

    fun loadCacheSizes()

    fun clearTrainCache()

    fun clearOtherCache()

    fun clearMusicCache()
}
