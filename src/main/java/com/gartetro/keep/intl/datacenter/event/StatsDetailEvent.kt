/*
 * Bundles a StatsDetailContent, a DataCenterConfig and a dataToShow string into one immutable
 * event payload.
 */
package com.gartetro.keep.intl.datacenter.event

import com.gartetro.keep.data.model.person.StatsDetailContent
import com.gartetro.keep.intl.datacenter.helper.DataCenterConfig

class StatsDetailEvent(
        val dataSingleSumContent: StatsDetailContent,
        val dataCenterConfig: DataCenterConfig,
        val dataToShow: String
)
