/*
 * Copies an EntryData into fields for the entry info row; like state, like count and comment count
 * are vars, so they can change after construction.
 */
package com.gartetro.social.timeline.detail.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.http.ApiConfig
import com.gartetro.keep.data.model.social.Author
import com.gartetro.keep.data.model.social.EntryData

class EntryInfoModel(entryData: EntryData) : ItemModel {
    /**
     * Initializers run in declaration order, so baseUrl and entryId must stay above url, which
     * reads both.
     */
    private val baseUrl = ApiConfig.getBaseUrl()

    val entryId = entryData.id

    val author: Author? = entryData.author

    val content: String? = entryData.title

    var isLiked = entryData.liked

    var likeCount = entryData.likesCount

    var commentCount = entryData.commentsCount

    val shareCount = entryData.contentType

    /**
     * Article wins over video: with id 42 and both flags set, url is baseUrl plus "article?id=42";
     * with neither flag set, it is baseUrl plus "entries/42".
     */
    val url = when {
        entryData.isArticle -> "${baseUrl}article?id=$entryId"
        entryData.hasVideo -> "${baseUrl}video?id=$entryId"
        else -> "${baseUrl}entries/$entryId"
    }

    val schema = entryData.contentTypeName
}
