package com.gartetro.keep.data.http

import com.gartetro.keep.data.http.service.TrainingService

object ApiProvider {
    @JvmStatic
    fun getTvService(): TrainingService = HttpClientManager.create(TrainingService::class.java)
}
