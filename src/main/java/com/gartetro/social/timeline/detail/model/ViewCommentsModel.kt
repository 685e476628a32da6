/*
 * Row model for the view-all-comments link; authorName may be null.
 */
package com.gartetro.social.timeline.detail.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class ViewCommentsModel(val entryId: String, val authorName: String?) : ItemModel
