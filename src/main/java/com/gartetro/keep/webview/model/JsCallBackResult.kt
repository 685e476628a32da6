/*
 * Mutable holder of nullable result fields, namely share result, confirm, a price list and height.
 * It also nests CheckJsApiResult, a name-to-boolean map.
 */
package com.gartetro.keep.webview.model

class JsCallBackResult {
    var shareResult: String? = null
    var confirm: String? = null
    var skuList: ArrayList<LocalPrice>? = null
    var height: Int? = null
    class CheckJsApiResult {
        var checkResult: Map<String, Boolean>? = null
    }

    class LocalPrice {
        var skuId: String? = null
        /**
         * Unlike the other fields, price starts at 0 rather than null.
         */
        var price: Long? = 0
        var priceDesc: String? = null
    }
}
