/*
 * Hands a routed request to the navigation service, which opens it from the given Context using
 * the request's URI as a string plus its extras. The result is whatever navigate returns. A null
 * request, a target that is not a Context, or no available service all give false.
 */
package com.gartetro.keep.main

import android.content.Context
import com.chenenyu.router.RouteInterceptor
import com.chenenyu.router.RouteRequest
import com.chenenyu.router.annotation.Interceptor
import com.gartetro.framework.KRouter
import com.gartetro.framework.services.NavigationService

@Interceptor("MainInterceptor")
class MainRouteInterceptor : RouteInterceptor {

    override fun intercept(target: Any?, routeRequest: RouteRequest?): Boolean {
        val result: Boolean
        if (routeRequest == null || target == null || target !is Context) {
            result = false
        } else {
            val navigationService =
                KRouter.instance.createService(NavigationService::class.java)
            result = navigationService?.let {
                val schemaString = routeRequest.uri.toString()
                val extras = routeRequest.extras
                it.navigate(target, schemaString, extras)
            } ?: false
        }
        return result
    }
}
