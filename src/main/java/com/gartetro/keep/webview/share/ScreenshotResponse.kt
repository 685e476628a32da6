/*
 * Reply for a screenshot share: the result as a string, plus the image location.
 */
package com.gartetro.keep.webview.share

class ScreenshotResponse(
    val result: String,
    val data: ScreenshotResultData
)
