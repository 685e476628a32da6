/*
 * Share payload of nullable title, content, image and url strings, plus optional Statistics with
 * subject, subject_id and subtype, all publicly mutable.
 */
package com.gartetro.keep.webview.model

class JsShareDataEntity {
    var title: String? = null
    var content: String? = null
    var image: String? = null
    var url: String? = null//网页链接
    var statistics: Statistics? = null
    class Statistics {
        var subject: String? = null
        var subject_id: String? = null
        var subtype: String? = null
    }
}
