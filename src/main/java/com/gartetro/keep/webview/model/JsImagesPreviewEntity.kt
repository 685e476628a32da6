/*
 * CommonResponse subclass holding a string list, a start index defaulting to 0, and userName.
 */
package com.gartetro.keep.webview.model

import com.gartetro.keep.data.model.common.CommonResponse

class JsImagesPreviewEntity : CommonResponse() {
    var imageList: ArrayList<String>? = null
    var index: Int = 0
    var userName: String? = null
}
