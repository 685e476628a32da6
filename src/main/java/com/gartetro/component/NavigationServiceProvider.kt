/*
 * Supplies one shared NavigationServiceImpl from a lazy holder in the companion, so its tab list
 * is built on the first provide call and every later call returns that instance.
 */
package com.gartetro.component

import com.gartetro.framework.ServiceProvider
import com.gartetro.framework.annotation.Component
import com.gartetro.framework.services.NavigationService

@Component
class NavigationServiceProvider : ServiceProvider<NavigationService> {
    override fun provide(): NavigationService = getNavigationService()

    companion object {
        private val navigationServiceHolder: Lazy<NavigationService> = lazy {
            NavigationServiceImpl()
        }

        private fun getNavigationService() = navigationServiceHolder.value
    }
}
