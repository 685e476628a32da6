package com.gartetro.keep.plan.guide

/**
 * 可刷新接口
 */
interface Refreshable {

    /**
     * 刷新方法
     */
    fun refresh()
}
