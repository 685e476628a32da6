/*
 * Creates a WorkoutDetailLoader for the id in a route's "lastPathId" extra and registers it with
 * HolderRegistry. The returned holder id goes into the same extras as "pre_load_id". Registering
 * does not call reset(), so no load starts here, and the method returns false in every case.
 */
package com.gartetro.keep.workouts.interceptor

import com.chenenyu.router.RouteInterceptor
import com.chenenyu.router.RouteRequest
import com.chenenyu.router.annotation.Interceptor
import com.gartetro.keep.holder.HolderRegistry
import com.gartetro.keep.workouts.detail.WorkoutDetailLoader

@Interceptor("WorkoutInterceptor")
class WorkoutInterceptor : RouteInterceptor {
    override fun intercept(originalRequest: Any?, request: RouteRequest?): Boolean {
        request?.extras?.also { extras ->
            val id = extras.getString("lastPathId")
            id?.also {
                val loader = WorkoutDetailLoader(it)
                val holderId = HolderRegistry.register(loader)
                extras.putInt("pre_load_id", holderId)
            }
        }
        return false
    }
}
