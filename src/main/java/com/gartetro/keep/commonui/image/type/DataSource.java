/*
 * Names where a loaded image came from: network, memory cache, or disk cache.
 */
package com.gartetro.keep.commonui.image.type;

public enum DataSource {
    /**
     * 远程访问
     */
    REMOTE,
    /**
     * 从内存缓存加载
     */
    MEMORY_CACHE,
    /**
     * 从磁盘缓存加载
     */
    DISK_CACHE
}
