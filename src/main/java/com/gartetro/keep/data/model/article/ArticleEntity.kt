/*
 * Response model for an article section: a section name and a list of items, each wrapping one
 * article with id, title, text and pictures.
 */
package com.gartetro.keep.data.model.article

import com.gartetro.keep.data.model.common.CommonResponse

class ArticleEntity : CommonResponse() {

    var data: ArticleData? = null
        private set

    class ArticleData {
        var sectionName: String? = null
            private set
        var articles: List<ArticleItem>? = null
            private set
    }

    class ArticleItem {
        /**
         * Each item only wraps the article, so callers must null-check the list and this field.
         */
        var article: ArticleInfo? = null
            private set
    }

    class ArticleInfo {
        var id: String? = null
            private set
        var pictures: List<String>? = null
            private set
        var text: String? = null
            private set
        var title: String? = null
            private set
    }

}
