package com.gartetro.keep.domain.utils

import com.gartetro.keep.logger.KeepLogger

/**
 * Records an exception that the app caught and went on after.
 */
object ExceptionReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        KeepLogger.warn("ExceptionReporter", throwable.toString())
    }
}
