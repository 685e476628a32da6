/*
 * Supplies one shared SocialServiceImpl held in a lazy in the companion, so callbacks registered
 * through any provide call land in the same listener set.
 */
package com.gartetro.component

import com.gartetro.framework.ServiceProvider
import com.gartetro.framework.annotation.Component
import com.gartetro.framework.services.SocialService

@Component
class SocialServiceProvider : ServiceProvider<SocialService> {
    override fun provide(): SocialService = getSocialService()

    companion object {
        private val socialServiceHolder: Lazy<SocialService> = lazy {
            SocialServiceImpl()
        }

        private fun getSocialService() = socialServiceHolder.value
    }
}
