/*
 * Holds the shared image's URI string or its uploaded URL.
 */
package com.gartetro.keep.webview.share

class ScreenshotResultData(val url: String?)
