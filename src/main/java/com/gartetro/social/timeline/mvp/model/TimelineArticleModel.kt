/*
 * Holds an article row's id and title; cover, author name, view count and schema are set after
 * construction, and expanded starts true.
 */
package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class TimelineArticleModel(val socialId: String, val title: String?) : ItemModel {
    var coverUrl: String? = null
    var authorName: String? = null
    var viewCount: Int? = null
    var expanded = true
    var schema: String? = null
}
