package com.gartetro.keep.domain.utils

/**
 * The app's folders under the name some callers import them by.
 */
typealias LocalFileConstants = com.gartetro.keep.domain.utils.file.LocalFileConstants
