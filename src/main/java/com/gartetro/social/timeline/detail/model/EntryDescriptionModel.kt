/*
 * Mutable holder for an entry's description row; the URLs and content may stay null.
 */
package com.gartetro.social.timeline.detail.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel
import com.gartetro.social.timeline.mvp.model.ProfileModel
import com.gartetro.social.timeline.mvp.model.TimelineTextLayoutModel

class EntryDescriptionModel : ItemModel {
    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textLayoutModel: TimelineTextLayoutModel
    lateinit var profileModel: ProfileModel

    var coverUrl: String? = null

    var videoUrl: String? = null

    var content: String? = null
}
