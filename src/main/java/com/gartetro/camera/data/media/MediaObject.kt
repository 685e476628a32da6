/*
 * Holds one media entry's id, path, type and optional modification time, plus mutable selection
 * index and duration.
 */
package com.gartetro.camera.data.media

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class MediaObject(val mediaId: Int,
        val path: String,
        val mediaType: MediaType,
        private val lastModified: Long?): ItemModel {

    var selectedIndex = 0

    var duration: Long? = null

}
