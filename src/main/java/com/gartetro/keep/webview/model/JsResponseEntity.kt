/*
 * Response fields for type, back flag, URL, title, opacity, an API name list, SKU ids and
 * parentType. Each has a private setter, so outside code can only read them. Defaults are null,
 * except canBack false and opacity 0.0.
 */
package com.gartetro.keep.webview.model

class JsResponseEntity {
    var type: String? = null
        private set
    var canBack: Boolean = false
        private set
    var url: String? = null
        private set
    var title: String? = null
        private set
    var opacity: Double = 0.0
        private set
    var jsApi: List<String>? = null
        private set
    var skuId: String? = null
        private set
    var skuList: ArrayList<SkuItem>? = null
        private set

    var parentType: String? = null
        private set

    class SkuItem {
        var skuId: String? = null
            private set
    }
}
