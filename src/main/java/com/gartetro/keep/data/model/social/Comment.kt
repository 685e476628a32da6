/*
 * Social comment with its author, text and creation time; target, type and timezone are private.
 */
package com.gartetro.keep.data.model.social

class Comment {
    var id: String = ""
    var author: Author? = null
    private var targetId: String? = null
    private var type: String? = null
    var text: String? = null
    private var timezone: String? = null
    var createTime: String? = null
}
