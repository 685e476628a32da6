/*
 * Supplies the framework's AccountService through one lazily created AccountServiceImpl shared by
 * all provider instances. The default synchronized lazy creates it at most once across threads.
 */
package com.gartetro.component

import com.gartetro.framework.ServiceProvider
import com.gartetro.framework.annotation.Component
import com.gartetro.framework.services.AccountService

@Component
class AccountServiceProvider : ServiceProvider<AccountService> {
    override fun provide(): AccountService = accountService

    companion object {
        private val accountServiceHolder = lazy { AccountServiceImpl() }

        private val accountService: AccountService
            get() = accountServiceHolder.value
    }
}
