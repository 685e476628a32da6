/*
 * Wraps a single Comment as one recycler list item.
 */
package com.gartetro.social.timeline.detail.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.keep.data.model.social.Comment

class EntryCommentModel(val comment: Comment) : ItemModel
