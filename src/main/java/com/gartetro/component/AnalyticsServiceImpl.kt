/*
 * Forwards each analytics event and its optional parameter map unchanged to Analytics.logEvent.
 */
package com.gartetro.component

import com.gartetro.framework.services.AnalyticsService
import com.gartetro.keep.intl.analytics.Analytics

class AnalyticsServiceImpl : AnalyticsService {
    override fun trackEvent(event: String, map: Map<String, Any>?) {
        Analytics.logEvent(event, map)
    }
}
