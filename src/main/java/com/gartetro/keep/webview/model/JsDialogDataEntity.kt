/*
 * Mutable dialog settings with nullable texts; showCancel defaults to false.
 */
package com.gartetro.keep.webview.model

class JsDialogDataEntity {
    var title: String? = null
    var msg: String? = null
    var confirmText: String? = null
    var cancelText: String? = null
    var showCancel: Boolean = false
}
