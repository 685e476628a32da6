package com.gartetro.keep.page

/**
 * The returned map becomes the page's extras, and refer may be added to it later.
 */
interface PageParamsProvider {
    /**
     * 返回参数，产生 page 事件的时候调用
     */
    fun getPageParams(): HashMap<String, Any>?
}
