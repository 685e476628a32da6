/*
 * Wraps one DataCenterConfig in a single read-only property.
 */
package com.gartetro.keep.intl.datacenter.event

import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig

class DataCenterConfigHolder(
        val dataCenterConfig: DataCenterConfig
)
