/*
 * Supplies the framework with one shared AnalyticsServiceImpl: provide reads a lazy holder in the
 * companion, so every provider instance returns the same object, created on the first request.
 */
package com.gartetro.component

import com.gartetro.framework.ServiceProvider
import com.gartetro.framework.annotation.Component
import com.gartetro.framework.services.AnalyticsService

@Component
class AnalyticsServiceProvider : ServiceProvider<AnalyticsService> {
    override fun provide(): AnalyticsService = getAnalyticsService()

    companion object {
        private val analyticsServiceHolder: Lazy<AnalyticsService> = lazy {
            AnalyticsServiceImpl()
        }

        private fun getAnalyticsService() = analyticsServiceHolder.value
    }
}
