package com.gartetro.keep.domain.utils

/**
 * The file utilities under the name some callers import them by.
 */
typealias ZipUtils = com.gartetro.keep.domain.utils.file.ZipUtils
