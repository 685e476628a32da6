package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

/**
 * Card state for an article. It starts expanded, and the other fields are filled in after
 * construction.
 */
class TimelineArticleModel(val socialId: String, val sourceId: String?) : ItemModel {
    var title: String? = null
    var subtitle: String? = null
    var count: Int? = null
    var expanded = true
    var remark: String? = null
}
