/*
 * Holds a start and an end time as two Long values for query bounds.
 */
package com.gartetro.keep.fitnessdata

class TimeRange(val startTime: Long, val endTime: Long)
