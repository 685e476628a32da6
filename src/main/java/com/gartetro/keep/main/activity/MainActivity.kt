/*
 * Registers MainTabActivity, unchanged, under five router URIs, with the MainInterceptor
 * interceptor attached to each.
 */
package com.gartetro.keep.main.activity

import com.chenenyu.router.annotation.Route
import com.gartetro.keep.main.MainTabActivity

@Route("keepintl://main/timeline", "keepintl://main/home", "keepintl://main/plan", "keepintl://main/workouts", "keepintl://main/me",
        interceptors = ["MainInterceptor"])
class MainActivity : MainTabActivity()
