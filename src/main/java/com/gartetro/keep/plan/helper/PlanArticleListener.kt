/*
 * Gets the article info from PlanArticleCache, whether from the cache or from a network response.
 */
package com.gartetro.keep.plan.helper

/**
 * Plan加载数据后的回调
 */
interface PlanArticleListener {
    fun onArticleLoaded(info: PlanArticleInfo)
}
