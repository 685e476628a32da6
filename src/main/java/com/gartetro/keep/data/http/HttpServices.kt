/*
 * A self-returning instance getter lets Java reach these two factories; each call builds a new
 * proxy from HttpClientManager's shared Retrofit.
 */
package com.gartetro.keep.data.http

import com.gartetro.keep.data.http.service.AccountService
import com.gartetro.keep.data.http.service.KeepTVService

object HttpServices {
    @JvmStatic
    val instance: HttpServices
        get() = this

    fun loginService(): KeepTVService = HttpClientManager.create(KeepTVService::class.java)

    fun userService(): AccountService = HttpClientManager.create(AccountService::class.java)
}
