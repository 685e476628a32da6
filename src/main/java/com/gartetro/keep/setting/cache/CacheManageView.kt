package com.gartetro.keep.setting.cache

/**
 * The downloads screen as its presenter sees it: sizes to show, and how a delete went.
 */
interface CacheManageView {
    fun refreshCacheSizes()

    fun showLoadFailed()

    fun onDeleteSuccess(cacheType: String)

    fun onDeleteFailed()
}
