package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

/**
 * One comment row; deletable when the current user wrote it.
 */
class DetailCommentModel(
    userId: String?,
    val commentId: String?,
    val avatar: String?,
    val name: String?,
    val text: String?,
    val time: String?,
    val deletable: Boolean
) : ItemModel {
    val userId: String = userId.orEmpty()
}
