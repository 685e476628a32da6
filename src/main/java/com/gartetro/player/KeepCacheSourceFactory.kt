/*
 * Serves ExoPlayer media reads through a single process-wide disk cache. The cache is created
 * lazily, on the first enabled check made while cacheDir is non-null, and reused until
 * releaseCache drops it. Each data source it creates reads cached spans from local files and
 * writes new upstream data into the cache.
 */
package com.gartetro.player

import android.annotation.SuppressLint
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object KeepCacheSourceFactory : DataSource.Factory {

    private var cache : SimpleCache? = null

    private var cacheDir : File? = null

    @SuppressLint("StaticFieldLeak")
    private var upstreamFactory : DefaultDataSourceFactory? = null

    /**
     * 框架标准方法，获取DataSource实例
     */
    override fun createDataSource() : DataSource? {
        return createCacheDataSource()
    }

    /**
     * 缓存是否开启
     */
    fun isCacheEnabled() : Boolean {
        return obtainCache() != null
    }

    /**
     * 创建缓存数据源。
     */
    fun createCacheDataSource() : CacheDataSource? {
        // This check also creates the cache on first use, so it must run before cache is
        // dereferenced below.
        if (!isCacheEnabled()) {
            return null
        }
        // 上游数据源
        val upstreamDataSource = upstreamFactory!!.createDataSource()
        // 文件数据源，用于加载本地缓存内容
        val fileDataSource = FileDataSource()

        // 写入缓存的数据源，单个缓存文件上限2M
        val dataSink = CacheDataSink(cache!!, 2097152L)
        // With FLAG_IGNORE_CACHE_ON_ERROR, a cache read failure makes the request bypass the cache
        // and read from upstream instead; no event listener is attached.
        return CacheDataSource(cache!!, upstreamDataSource, fileDataSource, dataSink, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null)
    }

    // 缓存上限500M，按LRU原则淘汰
    private fun obtainCache() : SimpleCache? {
        if (cache == null && cacheDir != null) {
            // 500 shl 10 shl 10 is 500 × 1024 × 1024 = 524288000 bytes.
            cache = SimpleCache(cacheDir!!, LeastRecentlyUsedCacheEvictor((500 shl 10 shl 10).toLong()))
        }
        return cache
    }

    /**
     * 释放缓存
     */
    fun releaseCache() {
        // After this, the next enabled check builds a fresh SimpleCache over the same directory if
        // cacheDir is still set.
        cache?.release()
        cache = null
    }
}
