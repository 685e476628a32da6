/*
 * Section header row whose title is a string resource; collapsible defaults to true and is read
 * only through isCollapsible.
 */
package com.gartetro.social.timeline.detail.model

import androidx.annotation.StringRes
import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class EntrySectionModel(
    @StringRes val titleRes: Int,
    private val collapsible: Boolean = true
) : ItemModel {

    /**
     * These start null and are set after construction.
     */
    var entryId: String? = null

    var count: String? = null

    var actionUrl: String? = null

    fun isCollapsible() = collapsible
}
