package com.gartetro.keep.data.model.social

/**
 * Open, mutable video info: url, size, optional duration and author name.
 */
open class Video {
    var url: String? = null
    var width: Int = 0
    var height: Int = 0
    var duration: Long? = null
    var authorName: String? = null
}
