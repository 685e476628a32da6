package com.gartetro.social.timeline.detail

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.social.EntryData
import com.gartetro.keep.schema.SchemaRouter
import com.gartetro.social.R
import com.gartetro.social.timeline.detail.model.EntryCommentModel
import com.gartetro.social.timeline.detail.model.EntryDescriptionModel
import com.gartetro.social.timeline.detail.model.EntrySectionModel
import com.gartetro.social.timeline.detail.model.RelatedEntryModel
import com.gartetro.social.timeline.detail.model.ViewCommentsModel
import com.gartetro.social.timeline.mvp.model.DetailCommentEmptyModel
import com.gartetro.social.timeline.mvp.model.ProfileModel
import com.gartetro.social.timeline.mvp.model.TimelineTextLayoutModel

/**
 * Builds rows in a fixed order: description, the related section if any, likes header, comments
 * header, then comments or an empty placeholder.
 */
fun EntryData.createItems(): List<ItemModel> = arrayListOf<ItemModel>().also { items ->
    items.add(createDescriptionModel())

    // Null or empty related entries add neither the header nor any rows.
    relatedEntries?.takeIf { it.isNotEmpty() }?.let {
        items.add(EntrySectionModel(R.string.related))
        it.forEach { item -> items.add(RelatedEntryModel(item)) }
    }

    items.add(EntrySectionModel(R.string.likes).apply {
        entryId = this@createItems.id
        count = likesCount.toString()
        actionUrl = SchemaRouter.buildSchema(id)
    })

    // The comments header is the only section built non-collapsible.
    items.add(EntrySectionModel(R.string.comments, false))
    // At most three comments are shown. With commentsCount 5, three comment rows are followed by
    // one view-all row.
    if (comments.isNullOrEmpty()) items.add(DetailCommentEmptyModel()) else {
        comments?.take(3)?.forEach { items.add(EntryCommentModel(it)) }
        if (commentsCount > 3) items.add(ViewCommentsModel(id, author?.id))
    }
}

fun EntryData.createDescriptionModel(): EntryDescriptionModel = EntryDescriptionModel().apply {
    profileModel = ProfileModel(this@createDescriptionModel)
    textLayoutModel = TimelineTextLayoutModel(text)
    coverUrl = videoInfo?.authorName
    videoUrl = videoInfo?.url
    content = title
}
