/*
 * Records a named event with an optional map of properties.
 */
package com.gartetro.framework.services

import com.gartetro.framework.IService

interface AnalyticsService: IService {
    fun trackEvent(event: String, props: Map<String, Any>?)
}
