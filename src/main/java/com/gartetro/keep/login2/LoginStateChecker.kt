/*
 * Reports the user as logged in only when an account service exists and its user id is not blank.
 */
package com.gartetro.keep.login2

import com.gartetro.framework.KRouter
import com.gartetro.framework.services.AccountService

object LoginStateChecker {

    fun isLoggedIn(): Boolean {
        val accountService = KRouter.createService(AccountService::class.java)
        return accountService != null && accountService.getUserId().isNotBlank()
    }
}
