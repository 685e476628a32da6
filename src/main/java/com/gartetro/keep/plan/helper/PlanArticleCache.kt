/*
 * Keeps article lists for the plan page in memory, keyed by date string, until clearCache is
 * called. loadArticle answers from the cache at once when it can. On a miss, it requests random
 * articles only if remoteLoad is true. The response callback turns them into ArticleModel items,
 * hands them to the listener and stores them under the same date.
 */
package com.gartetro.keep.plan.helper

import com.gartetro.keep.data.http.ApiClient
import com.gartetro.keep.data.http.KeepCallback
import com.gartetro.keep.data.model.article.ArticleEntity
import com.gartetro.keep.plan.mvp.model.ArticleModel
import com.gartetro.keep.plan.mvp.model.ScheduleTitleModel
import java.lang.ref.WeakReference

/**
 * PlanArticleCache
 *
 * 计划页面的文章缓存类
 */
object PlanArticleCache {
    /**
     * A plain HashMap with no synchronization; it lives as long as this singleton.
     */
    private val articleCache = HashMap<String, PlanArticleInfo>()

    fun clearCache() {
        articleCache.clear()
    }

    fun loadArticle(date: String, callback: PlanArticleListener, remoteLoad: Boolean) {
        articleCache[date]
            ?.also {
                // On a cache hit, the callback runs synchronously on the caller's thread and
                // nothing is requested.
                callback.onArticleLoaded( it)
            }
            ?: run {
                if (remoteLoad) {
                    // The listener is held weakly, so the pending request does not keep it alive.
                    fetchArticles(date, WeakReference(callback))
                }
            }
    }

    private fun fetchArticles(dateString: String, callback: WeakReference<PlanArticleListener>) {
            ApiClient.ApiProvider.getSocialService().randomArticles.enqueue(ArticleResponseCallback(callback,dateString))
    }

    class ArticleResponseCallback (val callback: WeakReference<PlanArticleListener>, val dateString : String) : KeepCallback<ArticleEntity>() {
        override fun onSuccess(entity: ArticleEntity?) {
            val articles: List<ArticleEntity.ArticleItem>? =  entity?.data?.articles
            // With no entity or no articles, nothing is delivered or cached, so the next remote
            // load asks again.
            if (entity == null || articles.isNullOrEmpty()) {
                return
            }

            val planArticleInfo = PlanArticleInfo()

            val items = mutableListOf<ArticleModel>()
            entity.data?.sectionName?.let {
                planArticleInfo.sectionTitle = ScheduleTitleModel(it)
            }

            articles.forEach { dataInList ->
                items.add(ArticleModel(dataInList))
            }
            planArticleInfo.items = items

            // If the listener has been collected, delivery is skipped, but the result is still
            // cached for the next loadArticle.
            callback.get()?.onArticleLoaded(planArticleInfo)
            cacheArticle(dateString,planArticleInfo)

        }
    }

    private fun cacheArticle(dateString: String, items: PlanArticleInfo) {
        articleCache[dateString] = items
    }
}
