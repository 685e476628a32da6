/*
 * Toast fields with private setters; duration defaults to 0, msg and type to null.
 */
package com.gartetro.keep.webview.model

class JsToastDataEntity {
    var duration: Int = 0
        private set
    var msg: String? = null
        private set
    var type: String? = null
        private set
}
