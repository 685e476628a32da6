package com.gartetro.keep.home.mvp.model

/**
 * Every field starts at zero or empty, and nothing here ties the indices, offset, limit or total
 * together.
 */
class MetricsModel {
    var startIndex = 0

    var endIndex = 0

    var offset = 0

    var limit = 0

    var label = ""

    var total = 0
}
