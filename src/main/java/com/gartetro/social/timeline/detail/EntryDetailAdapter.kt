/*
 * Builds the multi-type adapter for the entry detail screen, so that each item model class
 * produced by `createItems` is drawn by the matching provider.
 */
package com.gartetro.social.timeline.detail

import com.gartetro.keep.commonui.mvp.recyclerview.MultiTypeAdapter
import com.gartetro.social.timeline.detail.model.EntryCommentModel
import com.gartetro.social.timeline.detail.model.EntryDescriptionModel
import com.gartetro.social.timeline.detail.model.EntrySectionModel
import com.gartetro.social.timeline.detail.model.RelatedEntryModel
import com.gartetro.social.timeline.detail.model.ViewCommentsModel
import com.gartetro.social.timeline.mvp.model.DetailCommentEmptyModel
import com.gartetro.social.timeline.mvp.provider.DetailCommentEmptyViewProvider

/**
 * adapter of the entry detail list
 */
class EntryDetailAdapter : MultiTypeAdapter() {

    /**
     * Any model class added to `createItems` needs a registration here; `DetailCommentEmptyModel`
     * covers an entry that has no comments.
     */
    init {
        registerItemType(EntryDescriptionModel::class.java, DescriptionProvider::class.java)
        registerItemType(EntrySectionModel::class.java, SectionProvider::class.java)
        registerItemType(RelatedEntryModel::class.java, RelatedEntryProvider::class.java)
        registerItemType(EntryCommentModel::class.java, CommentProvider::class.java)
        registerItemType(ViewCommentsModel::class.java, ViewAllCommentsProvider::class.java)
        registerItemType(DetailCommentEmptyModel::class.java, DetailCommentEmptyViewProvider::class.java)
    }
}
