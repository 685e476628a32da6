/*
 * Sets an AvatarView from an author, passing an empty id when the id is null.
 */
@file:JvmName("ProfilePresenterKt")

package com.gartetro.social.timeline.mvp.presenter

import com.gartetro.keep.data.model.social.Author
import com.gartetro.keep.widgets.AvatarView

fun AvatarView.bindAuthor(author: Author) {
    setAvatar(author.id.orEmpty(), author.avatar, author.name)
}
