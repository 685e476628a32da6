/*
 * One process-wide instance made through the private constructor; each property read builds a new
 * training or yoga service proxy and caches nothing.
 */
package com.gartetro.keep.data.http

import com.gartetro.keep.data.http.service.TrainingService
import com.gartetro.keep.data.http.service.YogaService

class RestDataSource private constructor() {
    val trainingService: TrainingService
        get() = HttpClientManager.create(TrainingService::class.java)

    val yogaService: YogaService
        get() = HttpClientManager.create(YogaService::class.java)

    companion object {
        @JvmStatic
        val instance = RestDataSource()
    }
}
