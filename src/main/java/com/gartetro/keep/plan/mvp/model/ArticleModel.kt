/*
 * Wraps a nullable article, replaceable after construction, as an ARTICLE schedule-day row.
 */
package com.gartetro.keep.plan.mvp.model

import com.gartetro.keep.data.model.article.ArticleEntity

class ArticleModel(var article: ArticleEntity.ArticleItem?) : ScheduleDayBaseModel(ItemType.ARTICLE)
