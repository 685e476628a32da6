/*
 * Builds a list-row model from an entry by wrapping it in an EntryInfoModel and copying its
 * comments into a mutable list.
 */
package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.social.Comment
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.social.timeline.detail.model.EntryInfoModel

class TimelineActionModel(data: EntryData) : ItemModel {
    val entryInfo: EntryInfoModel = EntryInfoModel(data)
    var comments: ArrayList<Comment> = arrayListOf()

    init {
        // A null or empty comment list from the entry leaves comments empty.
        data.comments?.takeIf { it.isNotEmpty() }?.let {
            comments.addAll(it)
        }
    }
}
