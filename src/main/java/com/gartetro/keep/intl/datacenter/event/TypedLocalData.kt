package com.gartetro.keep.intl.datacenter.event

/**
 * LocalLogSendActivity reads type as the list row position of localData.
 */
class TypedLocalData(
        val type: Int,
        val localData: Any
)
