package com.gartetro.keep.intl.datacenter.event

/**
 * position is the list row of localData.
 */
class TypedLocalData(
        val position: Int,
        val localData: Any
)
