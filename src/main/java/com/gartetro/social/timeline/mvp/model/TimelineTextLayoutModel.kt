package com.gartetro.social.timeline.mvp.model

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

/**
 * Model for a text row, shown until visible is set to false.
 */
class TimelineTextLayoutModel(var text: CharSequence?) : ItemModel {
    var visible = true
}
