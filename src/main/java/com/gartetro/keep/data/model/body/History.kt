/*
 * Groups immutable history records: weight by date, steps by time, and heart-rate min, max and
 * average.
 */
package com.gartetro.keep.data.model.body

class History {

    data class Weight(val date: String, val weight: String)

    data class Step(val time: Long, val steps: Int)

    data class HeartRate(val time: Long, val min: Int, val max: Int, val avg: Int)
}
