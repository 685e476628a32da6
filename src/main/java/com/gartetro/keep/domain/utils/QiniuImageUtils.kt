package com.gartetro.keep.domain.utils

/**
 * Image URLs of the Qiniu store, with its image-processing suffixes.
 */
object QiniuImageUtils {
    /**
     * The image cut to 200x200 px by the store; a URL that already has a query is left as is.
     */
    @JvmStatic
    fun getAvatarUrl200px(url: String): String =
        if (url.contains("?")) url else "$url?imageView2/1/w/200/h/200"
}
