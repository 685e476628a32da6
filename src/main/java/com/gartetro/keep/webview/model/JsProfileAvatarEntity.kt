/*
 * Holds a single avatar string whose setter is private to the class.
 */
package com.gartetro.keep.webview.model

class JsProfileAvatarEntity {
    var avatar: String? = null
        private set
}
