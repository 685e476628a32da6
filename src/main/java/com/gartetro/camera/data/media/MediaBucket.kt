/*
 * Holds a named bucket's media objects as a list item. Objects are appended one at a time, and
 * count caches the list size.
 */
package com.gartetro.camera.data.media

import com.gartetro.keep.commonui.mvp.recyclerview.ItemModel

class MediaBucket(bucketName: String, private val mediaType: MediaType) : ItemModel {

    var bucketName: String = bucketName

    val mediaObjects = ArrayList<MediaObject>()

    // cached size of mediaObjects, computed again while not positive
    var count: Int = 0
        get() {
            // While the list is empty, the size is reread on every access; once it is positive,
            // the cached value is kept.
            if (field <= 0) {
                field = mediaObjects.size
            }
            return field
        }
        private set

    fun addMediaObject(mediaObject: MediaObject) {
        mediaObjects.add(mediaObject)
    }

    fun hasMediaObjects(): Boolean {
        return mediaObjects.isNotEmpty()
    }
}
