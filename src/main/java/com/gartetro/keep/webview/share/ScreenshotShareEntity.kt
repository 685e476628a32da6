/*
 * Capture region, corner radius and channel name, each size converted with dpToPx.
 */
package com.gartetro.keep.webview.share

class ScreenshotShareEntity(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val radius: Float,
    val channel: String
)
