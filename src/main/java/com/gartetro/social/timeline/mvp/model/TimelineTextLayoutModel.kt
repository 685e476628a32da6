package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

/**
 * Model for a text row, capped at its collapsed lines until collapsed is set to false.
 */
class TimelineTextLayoutModel(var text: CharSequence?) : ItemModel {
    var collapsed = true
}
