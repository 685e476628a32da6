/*
 * Turns an entry into a video row model that is also a Video, copying picture, title, author, view
 * count and schema as properties.
 */
package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.keep.data.model.social.Video

open class VideoModel(entryData: EntryData) : Video(), ItemModel {

    private val entryId = entryData.id
    val firstImage = entryData.pictures?.firstOrNull()
    val content = entryData.title
    val author = entryData.author
    val viewCount = entryData.viewCount
    val schema = entryData.schema

    init {
        // Without video info, duration, url, author name and size keep Video's own defaults.
        entryData.videoInfo?.let { video ->
            duration = video.duration
            url = video.url
            authorName = video.authorName
            width = video.width
            height = video.height
        }
    }
}
