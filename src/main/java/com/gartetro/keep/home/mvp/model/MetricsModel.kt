/*
 * Mutable holder of minute, day and combo counts plus a schema string, all zero or empty until
 * assigned.
 */
package com.gartetro.keep.home.mvp.model

class MetricsModel {
    var totalMinutes = 0

    var totalDays = 0

    var currentCombo = 0

    var maxCombo = 0

    var schema = ""

    var defeatPercent = 0
}
