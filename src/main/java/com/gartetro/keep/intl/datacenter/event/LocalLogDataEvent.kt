/*
 * Carries one local log item of any type, and the send activity acts only on TrainLogEntry items.
 */
package com.gartetro.keep.intl.datacenter.event

class LocalLogDataEvent(
        val localLogData: Any
)
