/*
 * Wraps one article info, fixed at construction, as a HashtagDetailBaseModel item tagged ARTICLE.
 */
package com.gartetro.keep.workouts.model

import com.gartetro.keep.data.model.article.ArticleEntity
import com.gartetro.keep.home.mvp.model.HashtagDetailBaseModel

class ArticleItemModel(val articleInfo: ArticleEntity.ArticleInfo) :
        HashtagDetailBaseModel(ItemType.ARTICLE)
