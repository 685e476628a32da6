package com.gartetro.social.userpage

import com.chenenyu.router.RouteInterceptor
import com.chenenyu.router.RouteRequest
import com.chenenyu.router.annotation.Interceptor
import com.gartetro.keep.holder.HolderRegistry

/**
 * Starts loading the user's header while the user page opens: the preloader is registered and its
 * id handed to the page as "pre_load_id". Never stops the route.
 */
@Interceptor("UserPageInterceptor")
class UserPageInterceptor : RouteInterceptor {
    override fun intercept(source: Any?, routeRequest: RouteRequest?): Boolean {
        val userId = routeRequest?.extras?.getString("id")
        if (!userId.isNullOrEmpty()) {
            routeRequest.extras.putInt("pre_load_id", HolderRegistry.register(UserPageHeaderPreLoader(userId)))
        }
        return false
    }
}
