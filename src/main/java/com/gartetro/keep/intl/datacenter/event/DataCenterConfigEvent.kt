/*
 * Carries a DataCenterConfig as an event payload.
 */
package com.gartetro.keep.intl.datacenter.event

import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig

class DataCenterConfigEvent(
        val dataCenterConfig: DataCenterConfig
)
