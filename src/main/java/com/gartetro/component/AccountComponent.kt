/*
 * Registers with the component framework by keeping the application context in a static field. Its
 * static helpers forward sign-in notifications to the account service.
 */
package com.gartetro.component

import android.annotation.SuppressLint
import android.content.Context
import com.gartetro.framework.Component
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService
import com.gartetro.framework.services.Meta
import com.gartetro.keep.intl.analytics.BranchAnalytics

class AccountComponent : Component {

    override fun register(context: Context?, map: MutableMap<String, Class<*>>?) {
        appContext = context?.applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var appContext: Context? = null
            private set

        /**
         * Resolved through KRouter on every access; the cast assumes the router returns an
         * AccountServiceImpl.
         */
        private val accountServiceImpl: AccountServiceImpl
            get() = KRouter.createService(AccountService::class.java) as AccountServiceImpl

        fun notifySignIn(successful: Boolean, info: Meta) {
            accountServiceImpl.notifySignIn(successful, info)
        }

        fun signIn(context: Context?) {
            // Reports a successful sign-in with Meta(2) to the listeners, then logs the
            // registration-complete analytics event.
            notifySignIn(successful = true, info = Meta(2))
            BranchAnalytics.trackEvent(context, BranchAnalytics.completeRegistrationEvent)
        }
    }
}
